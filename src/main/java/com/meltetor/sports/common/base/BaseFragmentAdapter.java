/*
 * Serves a ViewPager from a fixed list of fragments with optional titles; made fragments stay in
 * the FragmentManager. Only the page on screen is resumed, so a BaseFragment with lazy data first
 * loads when its page is selected.
 */
package com.meltetor.sports.common.base;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager adapter over a fixed list of fragments, with optional page titles.
 */
public class BaseFragmentAdapter extends FragmentPagerAdapter {

    private final List<? extends Fragment> fragments;
    private final List<String> titles;

    public BaseFragmentAdapter(FragmentManager fm, List<? extends Fragment> fragments) {
        this(fm, fragments, null);
    }

    public BaseFragmentAdapter(FragmentManager fm, List<? extends Fragment> fragments, List<String> titles) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        // A null list becomes an empty one, so getCount gives 0 instead of failing.
        this.fragments = fragments == null ? new ArrayList<>() : fragments;
        this.titles = titles;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // Titles may be fewer than pages: position 3 with two titles gives null.
        return titles != null && position < titles.size() ? titles.get(position) : null;
    }
}
