/*
 * Builds a personal community zone with four swipeable tabs, each titled with a label and a count
 * from PersonalInfo. The PersonalInfo comes from the fragment arguments and supplies both the tab
 * titles and the user id handed to each tab fragment. A LiveEventBus channel keyed by this
 * instance's hashCode rewrites individual tab counts later. Visibility hints are forwarded to the
 * currently shown tab.
 */
package com.meltetor.sports.sdty1.ui.personal.view.community;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.meltetor.sports.baselib.utils.SubStringUtil;
import com.meltetor.sports.common.base.BaseRefreshFragment;
import com.meltetor.sports.common.base.CommonFragmentStateAdapter;
import com.meltetor.sports.micro_video.bean.Count;
import com.meltetor.sports.sdty1.R;
import com.meltetor.sports.sdty1.data.PersonalInfo;
import com.meltetor.sports.sdty1.data.ZoneParams;
import com.meltetor.sports.sdty1.ui.personal.view.community.PersonalPostCollectionFragment;
import com.meltetor.sports.sdty1.ui.personal.view.community.PersonalPostHistoryFragment;
import com.meltetor.sports.sdty1.ui.personal.view.community.PersonalPostReleaseFragment;
import com.meltetor.sports.sdty1.ui.personal.view.community.PersonalPostReplyFragment;

import java.util.Arrays;
import java.util.List;

public class CommunityZoneFragment extends BaseRefreshFragment {
    private SlidingTabLayout  tabLayout;
    private ViewPager         viewPager;
    private PersonalInfo      personalInfo;
    private List<String>      titles;
    private CommonFragmentStateAdapter adapter;

    /**
     * Arrays.asList gives a fixed-size list, so later set calls work but add or remove would
     * throw.
     */
    private <T> List<T> toList(T... values) {
        return Arrays.asList(values);
    }

    /**
     * The tab order here (index 0 to 3) must match the title order in getTabTitles. Each tab also
     * gets this fragment's hashCode, the value used in the event key in bindEvent.
     */
    private List<Fragment> createTabFragments() {
        return toList(PersonalPostReleaseFragment.newInstance(new ZoneParams().setUserId(getUserId() + "").setIndex(0).setParentHashCode(hashCode())),
                PersonalPostReplyFragment.newInstance(new ZoneParams().setUserId(getUserId() + "").setIndex(1).setParentHashCode(hashCode())),
                PersonalPostCollectionFragment.newInstance(new ZoneParams().setUserId(getUserId() + "").setIndex(2).setParentHashCode(hashCode())),
                PersonalPostHistoryFragment.newInstance(new ZoneParams().setUserId(getUserId() + "").setIndex(3).setParentHashCode(hashCode())));
    }

    /**
     * Returns -1 when the info is missing, the id is empty, or the id is not an integer; for
     * example, id "abc" gives -1, which the tabs then receive as the string "-1".
     */
    private int getUserId() {
        if (personalInfo == null) {
            return -1;
        }
        if (TextUtils.isEmpty(personalInfo.getId())) {
            return -1;
        }
        try {
            return Integer.valueOf(personalInfo.getId());
        } catch (NumberFormatException e) {
            return -1;
        }
    }


    private void setupViewPager() {
        titles = getTabTitles();
        List<Fragment> fragments = createTabFragments();
        // The adapter is only created when both lists are non-empty and equal in size (4 and 4
        // here). Otherwise adapter stays null, and setUserVisibleHint then skips forwarding.
        if (isListNotEmpty(titles) && isListNotEmpty(fragments) && titles.size() == fragments.size()) {
            adapter = new CommonFragmentStateAdapter(getChildFragmentManager(), fragments);
            viewPager.setAdapter(adapter);
            viewPager.setOffscreenPageLimit(fragments.size());
            viewPager.setCurrentItem(0);
            viewPager.setOffscreenPageLimit(adapter.getCount());
            tabLayout.setViewPager(viewPager, titles);
            tabLayout.setGradientIndicatorDrawable(R.drawable.op_);
        }
    }

    private boolean isListNotEmpty(List<?> list) {
        return list != null && !list.isEmpty();
    }

    /**
     * The info is passed as a Serializable argument under "personalInfo", which getIntentData
     * reads back.
     */
    public static CommunityZoneFragment newInstance(PersonalInfo info) {
        CommunityZoneFragment fragment = new CommunityZoneFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("personalInfo", info);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * personalInfo is dereferenced directly, so this relies on getIntentData having replaced a
     * missing value with an empty PersonalInfo.
     */
    protected List<String> getTabTitles() {
        return toList("发帖(" + personalInfo.getPostCount() + ")",
                "回帖(" + personalInfo.getCommentCount() + ")",
                "收藏(" + personalInfo.getFavoriteCount() + ")",
                "足迹(" + personalInfo.getFootprintCount() + ")");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ohf;
    }

    @Override
    protected void bindEvent() {
        LiveEventBus.get("KEY_EVENT_COMMUNITY_ZONE_COUNT__"+hashCode(), Count.class)
                .observe(this, new Observer<Count>() {
            @Override
            public void onChanged(Count count) {
                try {
                    if (count != null) {
                        // count.getType() is used as the tab index. An out-of-range type, or
                        // titles still being null, throws into the catch below, leaving the titles
                        // unchanged.
                        String old = titles.get(count.getType());
                        String newValue = "";
                        // For example, old "回帖(3)" with count 5 is rebuilt from SubStringUtil's
                        // cut at the first "(" plus "(5)". A title without "(" simply gets "(5)"
                        // appended.
                        if (old.contains("(")) {
                            newValue = SubStringUtil.substring(old, old.indexOf("(")) + "(" + count.getCount() + ")";
                        } else {
                            newValue = old + "(" + count.getCount() + ")";
                        }
                        titles.set(count.getType(), newValue);
                    }
                    // This runs even when count is null, re-applying the current titles.
                    tabLayout.setTitles(titles);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        Bundle bundle = getArguments();
        if (bundle == null) {
            bundle = new Bundle();
        }
        // Both a missing Bundle and a missing entry end with a fresh PersonalInfo, so personalInfo
        // is never null afterwards.
        personalInfo = (PersonalInfo) bundle.getSerializable("personalInfo");
        if (personalInfo == null) {
            personalInfo = new PersonalInfo();
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // The views must be bound before setupViewPager, which uses both of them.
        tabLayout = (SlidingTabLayout) findView(R.id.e7w);
        viewPager = (ViewPager) findView(R.id.zO);
        tabLayout.setSnapOnTabClick(true);
        setupViewPager();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (adapter != null && viewPager != null) {
            int curIdx = viewPager.getCurrentItem();

            // Guards the index to the range 0 to count minus 1 before asking the adapter for the
            // current tab.
            if (adapter.getCount() > curIdx && curIdx > -1) {
                Fragment item = adapter.getItem(curIdx);
                if (item != null) {
                    item.setUserVisibleHint(isVisibleToUser);
                }
            }
        }
    }

    @Override
    protected void processClick(View view) {
    }

    /**
     * Returns true, enabling lazy data loading for this fragment.
     */
    @Override
    public boolean enableLazyData() {
        return true;
    }
}
