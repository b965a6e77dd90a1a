/*
 * ViewPager2 adapter that serves fragments from a caller-supplied list: getItemCount reads the
 * list size and createFragment looks up the position through ListUtil.getItem.
 */
package com.meltetor.sports.common.base;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.meltetor.sports.baselib.utils.ListUtil;

import java.util.List;

public class ViewPager2FragmentStateAdapter extends FragmentStateAdapter {
    /**
     * Must be non-null, since getItemCount calls size on it directly.
     */
    List<Fragment> fragments;
    public ViewPager2FragmentStateAdapter(@NonNull FragmentActivity fragmentActivity, List<Fragment> fragments) {
        super(fragmentActivity);
        this.fragments = fragments;
    }

    @com.github.skin.support.annotation.NonNull
    @Override
    public Fragment createFragment(int position) {
        return ListUtil.getItem(fragments,position);
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }
}
