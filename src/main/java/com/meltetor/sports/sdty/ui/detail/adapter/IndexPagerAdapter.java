/*
 * Gives a ViewPager its odds pages and their titles from two lists, matched by position.
 */
package com.meltetor.sports.sdty.ui.detail.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/** The odds-type pages of the index tab, with their titles. */
public class IndexPagerAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragments;
    private final List<String> titles;

    public IndexPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        // With this behaviour only the page on screen is resumed; the other pages are held at the
        // started state.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
        this.titles = titles;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A missing or shorter title list gives an empty title instead of an index error.
        return titles == null || position >= titles.size() ? "" : titles.get(position);
    }
}
