/*
 * Feeds a caller-owned list of fragments to a ViewPager through FragmentPagerAdapter, which keeps
 * each created fragment in the FragmentManager and only detaches its view when the page leaves the
 * screen. The page count and items come straight from the list, titles fall back to an empty
 * string, and errors while restoring state are swallowed.
 */
package com.meltetor.sports.common.base;

import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class CommonFragmentAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragments; //ViewPager的数据源
    private String[] titles;  //标题

    public CommonFragmentAdapter(@NonNull FragmentManager fm, List<Fragment> fragments) {
        // Only the visible page is resumed; the other pages stay at most started.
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

    /**
     * Once titles is non-empty, position must be below titles.length.
     */
    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {

        if (titles == null || titles.length == 0){
            return "";
        }
        return titles[position];
    }


    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        try {
            super.restoreState(state, loader);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
