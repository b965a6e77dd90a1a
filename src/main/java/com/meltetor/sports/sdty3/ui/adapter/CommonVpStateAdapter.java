/*
 * Gives the pager the fragment at each index of the list passed to the constructor, and reports a
 * count of 0 when that list is null.
 */
package com.meltetor.sports.sdty3.ui.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

/** A state pager adapter over a fixed list of fragments. */
public class CommonVpStateAdapter extends FragmentStatePagerAdapter {
    private final List<Fragment> fragments;

    public CommonVpStateAdapter(FragmentManager fm, List<Fragment> fragments) {
        // With this behavior only the current page's fragment is resumed; the other fragments stay
        // started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Assumes a non-null list; getCount keeps the pager's positions within its size.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }
}
