/*
 * Hosts a tabbed pager of four follow lists for one user. initData builds four titles and four
 * fragments in the same order, so tab i shows fragment i, and then binds them to the ViewPager and
 * the SlidingTabLayout. Each child gets the same userId with a different list type: 2 for
 * AttentionListFragment, 3 for AttentionExpertFragment, and 4 and 1 for two AttentionNoneFragment
 * pages.
 */
package com.meltetor.sports.user.ui.account.fragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.meltetor.sports.baselib.utils.AppUtils;
import com.meltetor.sports.common.base.BaseFragment;
import com.meltetor.sports.common.base.CommonFragmentStateAdapter;
import com.meltetor.sports.manager.VibratorManager;
import com.meltetor.sports.user.R;

import java.util.ArrayList;
import java.util.List;

public class AttentionFragment extends BaseFragment {
    private ViewPager viewPager;
    private SlidingTabLayout tabLayout;
    private List<String> titles = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();
    private String userId;

    public static Fragment newInstance(String userId) {
        Fragment fragment = new AttentionFragment();
        Bundle bundle = new Bundle();
        bundle.putString("userId",userId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void getIntentData() {
        if (getArguments() != null) {
            // The userId written by newInstance is read back here; it stays null when there are no
            // arguments, and every tab receives it.
            userId = getArguments().getString("userId");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.l7r;
    }

    @Override
    public boolean enableLazyData() {
        return true;
    }

    @Override
    public void initVM() {

    }

    @Override
    protected void bindEvent() {

    }

    @Override
    protected void initView() {
        tabLayout = (SlidingTabLayout) findViewById(R.id.x5p);
        viewPager = (ViewPager) findViewById(R.id.x59);
    }

    @Override
    protected void initData() {
        // The titles must stay in the same order as the fragments below, because the tab layout
        // pairs them by index.
        titles.add(AppUtils.getStringById(R.string.ro));
        titles.add(AppUtils.getStringById(R.string.r4));
        titles.add(AppUtils.getStringById(R.string.rp));
        titles.add(AppUtils.getStringById(R.string.r9));
        fragments.add(AttentionListFragment.newInstance(2,userId));
        fragments.add(AttentionExpertFragment.newInstance(3,userId));
        fragments.add(AttentionNoneFragment.newInstance(4,userId));
        fragments.add(AttentionNoneFragment.newInstance(1,userId));

        // Uses the child fragment manager so the pages belong to this fragment. initView must run
        // first so that viewPager and tabLayout are set.
        CommonFragmentStateAdapter homeTabAdapter = new CommonFragmentStateAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(homeTabAdapter);
        tabLayout.setViewPager(viewPager, titles);
        VibratorManager.instance.hookViews(tabLayout);
    }
}
