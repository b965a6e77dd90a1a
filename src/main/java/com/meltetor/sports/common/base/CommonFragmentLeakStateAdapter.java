/*
 * Pager adapter that starts with an empty fragment list and is filled one fragment at a time
 * through addFragment. Page titles are given up front as a list and can be replaced later with
 * setTitles; each assignment copies the list into an array. Fragments stay held by the
 * FragmentManager as with any FragmentPagerAdapter, and errors while restoring state are caught
 * and printed.
 */
package com.meltetor.sports.common.base;

import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class CommonFragmentLeakStateAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragments=new ArrayList<>(); //ViewPager的数据源
    private String[] titles; //标题

    public CommonFragmentLeakStateAdapter(FragmentManager fm,List<String> titles) {
        super(fm,BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.titles = titles.toArray(new String[0]);
    }

    /**
     * Adding pages after the ViewPager has read the count needs a notifyDataSetChanged call from
     * the caller.
     */
    public void addFragment(Fragment fragment){
        this.fragments.add(fragment);
    }

    public void setTitles(List<String> titleList){
        this.titles = titleList.toArray(new String[0]);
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


    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        try {
            super.restoreState(state, loader);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
