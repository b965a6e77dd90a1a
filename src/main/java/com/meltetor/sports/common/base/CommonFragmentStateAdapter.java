/*
 * Fragment pager adapter built on FragmentStatePagerAdapter, which removes off-screen fragments
 * and keeps only their saved state, so getItem can be asked again for a page shown before. One
 * constructor takes just the fragment list and leaves titles null, so every title is empty; the
 * other also copies a title list into an array.
 */
package com.meltetor.sports.common.base;

import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

public class CommonFragmentStateAdapter extends FragmentStatePagerAdapter {

    private final List<Fragment> fragments; //ViewPager的数据源
    private String[] titles;  //标题

    public CommonFragmentStateAdapter(@NonNull FragmentManager fm, List<Fragment> fragments) {
        super(fm,BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
    }

    /**
     * 总共有多少项
     */
    @Override
    public int getCount() {
        if (fragments == null){
            return 0;
        }
        return fragments.size();
    }

    /**
     * 获取跟position对应的Fragment
     */
    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {

        if (titles == null || titles.length == 0){
            return "";
        }
        return titles[position];
    }


    /**
     * A bad saved state is printed instead of crashing the pager.
     */
    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        try {
            super.restoreState(state, loader);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * titles must be non-null, and as long as the fragment list for every page whose title is
     * shown.
     */
    public CommonFragmentStateAdapter(FragmentManager fm, List<Fragment> fragments,List<String> titles) {
        super(fm,BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
        this.titles = titles.toArray(new String[0]);
    }
}
