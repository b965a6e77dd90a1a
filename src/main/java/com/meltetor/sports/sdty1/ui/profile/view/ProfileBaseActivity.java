/*
 * A profile screen with a header and swiping tab pages. initView finds the tab strip and the
 * pager, and initData asks the subclass to load its header through requestData. Once that data is
 * in, the subclass calls setupPages, which fills pages from createFragments and links the pager to
 * the tabs. The titles from getTabTitles pair with the pages by index, so both must have the same
 * order.
 */
package com.meltetor.sports.sdty1.ui.profile.view;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.meltetor.sports.baselib.widget.placeholder.PlaceholderView;
import com.meltetor.sports.common.base.BaseFragment;
import com.meltetor.sports.common.base.SystemBarActivity;
import com.meltetor.sports.sdty1.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A team or player page: a header filled by the subclass and tab pages (R.id.sdty1_profile_tabs
 * over R.id.sdty1_profile_pager) built once the header data is in.
 */
public abstract class ProfileBaseActivity extends SystemBarActivity {
    protected SlidingTabLayout tabLayout;
    protected ViewPager viewPager;
    /**
     * The adapter below reads this list on every getItem and getCount call. It is filled once and
     * never cleared, so a non-empty list also marks the pages as built.
     */
    protected final List<BaseFragment> pages = new ArrayList<>();

    protected abstract List<BaseFragment> createFragments();

    protected abstract String[] getTabTitles();

    /** Loads the header data; called from initData. */
    protected abstract void requestData();

    @Override
    protected void initView() {
        tabLayout = findViewById(R.id.sdty1_profile_tabs);
        viewPager = findViewById(R.id.sdty1_profile_pager);
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return findViewById(R.id.sdty1_placeholder);
    }

    @Override
    protected void initData() {
        requestData();
    }

    /** Builds the pages; a second call keeps the pages already built. */
    protected void setupPages() {
        // Returns early if initView has not run yet, and on every later call, because a non-empty
        // list means the adapter is already set.
        if (viewPager == null || !pages.isEmpty()) {
            return;
        }
        pages.addAll(createFragments());
        // Sets the off-screen limit to the page count so every tab stays attached once created;
        // with three pages, a limit of three keeps all of them, and swiping back does not rebuild
        // a page.
        viewPager.setOffscreenPageLimit(pages.size());
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the page on screen reaches the resumed
        // state and the others stay started.
        viewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return pages.get(position);
            }

            @Override
            public int getCount() {
                return pages.size();
            }
        });
        // The titles are matched to the pager's pages by position, so title i labels pages.get(i).
        if (tabLayout != null) {
            tabLayout.setViewPager(viewPager, getTabTitles());
        }
    }
}
