/*
 * Shows an anchor's rank as two pages, day and week, in a ViewPager kept in step with a two-item
 * tab selector. initVM reads the LiveRoomParams from the arguments, or uses an empty one if they
 * are absent. initView builds one AnchorRankDayWeekFragment per page and links pager and tabs both
 * ways. Selecting a page reloads that page's ranks. A tab-change event for this live room reloads
 * both pages. The fragments list is shared by the adapter and the refresh code, and bindEvent
 * reads liveRoomParams, so it relies on initVM having run first.
 */
package com.meltetor.sports.main.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.Observer;
import androidx.viewpager.widget.ViewPager;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.meltetor.sports.common.base.BaseRefreshFragment;
import com.meltetor.sports.common.widget.Selector;
import com.meltetor.sports.launcher.ParamsUtil;
import com.meltetor.sports.launcher.entity.LiveRoomParams;
import com.meltetor.sports.main.R;
import com.meltetor.sports.main.vm.AnchorRankVM;
import com.meltetor.sports.manager.VibratorManager;

import java.util.ArrayList;
import java.util.List;

public class AnchorRankFragment extends BaseRefreshFragment {

    private ViewPager viewPager;
    private Selector tabSelector;

    private List<Fragment> fragments = new ArrayList<>();

    private AnchorRankVM viewModel;

    private LiveRoomParams liveRoomParams;

    /**
     * Delegates to the day/week reload; it has no effect until initView has filled the fragments
     * list.
     */
    private void refreshRank() {
        refreshDayWeekFragments();
    }

    private void refreshDayWeekFragments() {
        try {
            // When initView first calls this, the list is still empty, so nothing loads. Page 0 is
            // taken as the day page and page 1 as the week page. Any exception, such as a cast or
            // index failure, is printed and swallowed.
            if (fragments != null && !fragments.isEmpty()) {
                AnchorRankDayWeekFragment dayFragment = (AnchorRankDayWeekFragment) fragments.get(0);
                dayFragment.setType(0);
                dayFragment.loadAnchorRank(true);

                AnchorRankDayWeekFragment weekFragment = (AnchorRankDayWeekFragment) fragments.get(1);
                weekFragment.setType(1);
                weekFragment.loadAnchorRank(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Stores the params under "params", where initVM reads them back through ParamsUtil.
     */
    public static AnchorRankFragment newInstance(LiveRoomParams liveRoomParams){
        AnchorRankFragment fragment = new AnchorRankFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("params",liveRoomParams);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void bindEvent() {
        // The event key ends with the live room's UUID, so only tab changes from the same room
        // arrive here. Observing with this fragment ties the subscription to its lifecycle. Both
        // pages reload only when the announced tab name equals the rank tab's label.
        LiveEventBus.get("KEY_LIVE_TAB_CHANGE_EVENT" + liveRoomParams.getLiveUUID(), String.class)
                .observe(this, new Observer<String>() {
                    @Override
                    public void onChanged(String tabName) {
                        if ("排行榜".equals(tabName)) {
                            refreshDayWeekFragments();
                        }
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.o9a;
    }


    @Override
    protected void processClick(View v) {

    }

    @Override
    protected void initData() {
        refreshRank();
    }


    @Override
    public void initVM() {
        viewModel = getViewModel(AnchorRankVM.class);
        liveRoomParams = ParamsUtil.getParams(getArguments(), LiveRoomParams.class);
        if(liveRoomParams == null){
            liveRoomParams = new LiveRoomParams();
        }

    }

    @Override
    protected void initView() {

        // This runs before the pages are created, so on a first view it does nothing. On a
        // recreated view, the list still holds the previous pages, and those are reloaded.
        refreshRank();

        viewPager = findView(R.id.lVf);
        tabSelector = findView(R.id.lV1);

        tabSelector.setItems("日榜", "周榜");

        // Clearing first stops a recreated view from appending a second pair of pages. The adapter
        // is given this same list instance, not a copy.
        fragments.clear();
        // The second argument is the page type: 0 for day, 1 for week, matching the page index.
        fragments.add(AnchorRankDayWeekFragment.newInstance(liveRoomParams.getAnchorId(), 0));
        fragments.add(AnchorRankDayWeekFragment.newInstance(liveRoomParams.getAnchorId(), 1));

        //创建适配器
        FragmentAdapter adapter = new FragmentAdapter(getChildFragmentManager(), fragments);

        //设置页面适配器
        viewPager.setAdapter(adapter);

        //设置不限制缓存页面
        viewPager.setOffscreenPageLimit(fragments.size());

        viewPager.setCurrentItem(0);

        // Marks tab 0 so the selector matches the pager's first page.
        tabSelector.setSelectItemNoAction(0);

        //设置页面（反向）监听
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int pagerIndex) {
                // Mirrors swipes back onto the tabs. The reload below uses the page index as the
                // type, e.g. page 1 gets type 1 (week).
                tabSelector.setSelectItemNoAction(pagerIndex);
                try {
                    Fragment fragment = fragments.get(pagerIndex);
                    if (fragment != null && fragment instanceof AnchorRankDayWeekFragment) {
                        if (pagerIndex == 0) {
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
            public void onPageScrollStateChanged(int i) {

            }
        });

        // A tab click only moves the pager. The reload then comes from onPageSelected above.
        tabSelector.setOnItemClickListener(new Selector.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                viewPager.setCurrentItem(position);
            }
        });

        VibratorManager.INSTANCE.hookViews(tabSelector);
    }


    /**
     * Pager adapter over the shared fragments list. Its count and items come straight from that
     * list.
     */
    public class FragmentAdapter extends FragmentPagerAdapter {

        private List<Fragment> pageFragments;

        public FragmentAdapter(FragmentManager fm, List<Fragment> pagerFragments) {
            super(fm);
            this.pageFragments = pagerFragments;
        }

        @Override
        public int getCount() {
            return pageFragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return pageFragments.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The superclass can return a fragment that the FragmentManager already holds, instead
            // of the one from getItem. Writing it back into the list means the refresh code calls
            // the instance actually on screen.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            pageFragments.set(position, fragment);
            return fragment;
        }

    }

    @Override
    public boolean enableLazyData() {
        return true;
    }
}
