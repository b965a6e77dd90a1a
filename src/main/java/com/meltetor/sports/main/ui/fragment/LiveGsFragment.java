/*
 * Hosts two pages in a ViewPager: a GsFragment for the match id passed in the arguments, and a
 * GsRecordFragment. A two-item selector stays in step with the pager in both directions. Clicking
 * a selector item moves the pager, and swiping selects the matching item without running its click
 * action. initVM reads the match id before initView builds the pages, so GsFragment receives it.
 */
package com.meltetor.sports.main.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.meltetor.sports.base.constant.LiveConstant;
import com.meltetor.sports.common.base.BaseFragment;
import com.meltetor.sports.main.databinding.SelectorPagerBinding;
import com.meltetor.sports.manager.VibratorManager;

import java.util.ArrayList;
import java.util.List;

public class LiveGsFragment extends BaseFragment {
    private SelectorPagerBinding binding;

    private String matchId;

    /**
     * The match id goes into the arguments bundle under "match_id" so the system keeps it when it
     * recreates the fragment; initVM reads it back.
     */
    public static LiveGsFragment newInstance(String matchId) {
        LiveGsFragment fragment = new LiveGsFragment();

        Bundle bundle = new Bundle();
        bundle.putString("match_id", matchId);

        fragment.setArguments(bundle);
        return fragment;
    }

    private void setCurrentPage(int index) {
        binding.viewPager.setCurrentItem(index);
    }

    @Override
    protected void bindEvent() {

    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    /**
     * matchId stays null when no arguments were set, and that null is what GsFragment then
     * receives.
     */
    @Override
    protected void initVM() {
        super.initVM();
        Bundle args = getArguments();

        if (args != null) {
            matchId = args.getString("match_id");
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        binding.selector.setItems(LiveConstant.liveTextG, "记录");

        // Page order must match the selector items set above: index 0 is GsFragment and index 1 is
        // the record list.
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(GsFragment.newInstance(matchId));
        fragments.add(GsRecordFragment.newInstance());

        FragmentAdapter adapter = new FragmentAdapter(getChildFragmentManager(), fragments);
        binding.viewPager.setAdapter(adapter);
        // A limit equal to the page count keeps every page attached, so switching back to the
        // record list keeps the rows it has loaded.
        binding.viewPager.setOffscreenPageLimit(fragments.size());
        binding.viewPager.setCurrentItem(0);

        binding.selector.setSelectItemNoAction(0);
        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Selects the item without its click action, so the selector follows the swipe
                // without calling setCurrentPage again.
                binding.selector.setSelectItemNoAction(position);
                try {
                    Fragment fragment = fragments.get(position);
                    if (fragment != null && fragment instanceof AnchorRankDayWeekFragment) {
                        if (position == 0) {
                            ((AnchorRankDayWeekFragment) fragment).setType(0);
                            ((AnchorRankDayWeekFragment) fragment).loadAnchorRank(true);
                        } else {
                            ((AnchorRankDayWeekFragment) fragment).setType(1);
                            ((AnchorRankDayWeekFragment) fragment).loadAnchorRank(true);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        binding.selector.setOnItemClickListener(this::setCurrentPage);

        VibratorManager.INSTANCE.hookViews(binding.selector);
    }

    @Override
    public View viewBindRootView() {
        binding = SelectorPagerBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    /**
     * Serves the prebuilt fragments by position from the caller's list. FragmentPagerAdapter calls
     * getItem only when no fragment is attached for that position, so after recreation the
     * restored pages are used instead.
     */
    private static class FragmentAdapter extends FragmentPagerAdapter {

        private final List<Fragment> fragments;

        public FragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }


    }
}
