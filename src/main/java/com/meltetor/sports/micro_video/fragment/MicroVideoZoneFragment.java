/*
 * Builds a user's micro video area as a swipeable pager with a sliding tab strip, where each page
 * is a MicroVideoReleaseFragment for one list type. getIntentData reads the user, and initView
 * then creates matching title and page lists. There are three pages (types 1 to 3) when the shown
 * user's id equals the logged-in user's id, and two otherwise. Each child broadcasts its total
 * count after a refresh, and bindEvent writes that number into the title whose index is the type
 * minus one. The titles list is shared between setup and that observer.
 */
package com.meltetor.sports.micro_video.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.meltetor.sports.common.base.BaseRefreshFragment;
import com.meltetor.sports.common.base.CommonFragmentStateAdapter;
import com.meltetor.sports.common.manager.LoginManager;
import com.meltetor.sports.micro_video.bean.Count;
import com.meltetor.sports.sdty1.R;
import com.meltetor.sports.sdty1.data.PersonalInfo;

import java.util.Arrays;
import java.util.List;

public class MicroVideoZoneFragment extends BaseRefreshFragment {

    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;
    private PersonalInfo personalInfo;

    /**
     * Fixed-size list from Arrays.asList, so set works but add or remove would throw. Entry i
     * labels the page of type i + 1.
     */
    private List<String> titles;

    public static MicroVideoZoneFragment newInstance(PersonalInfo info) {
        MicroVideoZoneFragment instance = new MicroVideoZoneFragment();
        Bundle args = new Bundle();
        args.putSerializable("personalInfo", info);
        instance.setArguments(args);
        return instance;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.oh8;
    }

    @Override
    public boolean enableLazyData() {
        return true;
    }

    @Override
    protected void bindEvent() {
        // Tied to this fragment's lifecycle. For example, Count(12, 2) rewrites titles[1] to
        // "喜欢(12)". A type 3 count on a two-tab list makes set(2) throw, and the catch swallows
        // it.
        LiveEventBus.get("KEY_EVENT_MICRO_VIDEO_ZONE_COUNT_", Count.class).observe(MicroVideoZoneFragment.this, new Observer<Count>() {
            @Override
            public void onChanged(Count count) {
                try {
                    if (null != count) {
                        if (count.getType() == 1) {
                            titles.set(0, "作品(" + count.getCount() + ")");
                        } else if (count.getType() == 2) {
                            titles.set(1, "喜欢(" + count.getCount() + ")");
                        } else if (count.getType() == 3) {
                            titles.set(2, "收藏(" + count.getCount() + ")");
                        }
                    }
                    tabLayout.setTitles(titles);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void initView() {
        tabLayout = (SlidingTabLayout) findView(R.id.e7w);
        viewPager = (ViewPager) findView(R.id.zO);
        tabLayout.setSnapOnTabClick(true);
        setupViewPager();
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        Bundle bundle = getArguments();
        if (null == bundle) {
            bundle = new Bundle();
        }
        personalInfo = (PersonalInfo) bundle.getSerializable("personalInfo");
        // Guarantees a non-null user, so the other methods can call getId safely.
        if (null == personalInfo) {
            personalInfo = new PersonalInfo();
        }
    }

    protected List<String> createTitles() {
        if (null == personalInfo) {
            return asList("作品(0)", "喜欢(0)");
        }
        // Uses the same isSelf test as createFragments, so the title and page counts match.
        if (isSelf()) {
            return asList("作品(0)", "喜欢(0)", "收藏(0)");
        } else {
            return asList("作品(0)", "喜欢(0)");
        }
    }

    private List<Fragment> createFragments() {
        if (isSelf()) {
            return asList(
                    MicroVideoReleaseFragment.newInstance(personalInfo, 1),
                    MicroVideoReleaseFragment.newInstance(personalInfo, 2),
                    MicroVideoReleaseFragment.newInstance(personalInfo, 3));
        } else {
            return asList(
                    MicroVideoReleaseFragment.newInstance(personalInfo, 1),
                    MicroVideoReleaseFragment.newInstance(personalInfo, 2));
        }
    }

    private void setupViewPager() {
        titles = createTitles();
        List<Fragment> fragments = createFragments();
        // The pager is left without an adapter if either list is empty or if their sizes differ.
        if (!isNotEmpty(titles) || !isNotEmpty(fragments)) {
            return;
        }
        if (titles.size() != fragments.size()) {
            return;
        }
        CommonFragmentStateAdapter adapter = new CommonFragmentStateAdapter(getChildFragmentManager(), fragments, titles);
        viewPager.setAdapter(adapter);
        // The limit equals the page count, so every page stays alive instead of being destroyed
        // when it is scrolled away.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setCurrentItem(0);
        viewPager.setOffscreenPageLimit(adapter.getCount());
        tabLayout.setViewPager(viewPager, titles);
        tabLayout.setGradientIndicatorDrawable(R.drawable.op_);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void processClick(View view) {

    }

    private boolean isNotEmpty(List<?> list) {
        return null != list && !list.isEmpty();
    }

    private <T> List<T> asList(T... ts) {
        // Returns a fixed-size view over the arguments, which is why titles cannot grow.
        return Arrays.asList(ts);
    }

    private boolean isSelf() {
        boolean bool = false;
        if (null != personalInfo) {
            String userId = personalInfo.getId();
            // The logged-in id is turned into text by concatenation before comparing. The result
            // is false when the user's id is null, because equals(null) returns false.
            bool = (LoginManager.getUserId() + "").equals(userId);
        }
        return bool;
    }

}
