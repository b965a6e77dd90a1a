/*
 * Shows a match's index data in a tabbed pager of IndexSubFragment pages: three pages for most
 * match types, plus a fourth when the match type is 1. initVM reads the IndexParams argument and
 * creates the view model, and initView and bindEvent both depend on that, since they read params
 * or viewModel. Every reload goes through loadData, which asks IndexVM for the match's index with
 * the current half flag. The single resultLiveData observer splits the returned map by key and
 * hands each list to its page. Reloads come from pull-to-refresh, the radio group, three event-bus
 * messages, the error retry button and the initial data load.
 */
package com.meltetor.sports.sdty.ui.detail.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.meltetor.sports.base.event.TimeToRefreshScoreDataEvent;
import com.meltetor.sports.baselib.api.entity.RefreshIndexListEvent;
import com.meltetor.sports.baselib.data.UserInfo;
import com.meltetor.sports.baselib.utils.DefaultV;
import com.meltetor.sports.baselib.widget.placeholder.PlaceholderView;
import com.meltetor.sports.common.api.encrypt.StringChartEncrypt;
import com.meltetor.sports.common.base.BaseRefreshFragment;
import com.meltetor.sports.common.livedata.LiveDataResult;
import com.meltetor.sports.manager.VibratorManager;
import com.meltetor.sports.sdty.R;
import com.meltetor.sports.sdty.data.IndexParams;
import com.meltetor.sports.sdty.data.MatchIndex;
import com.meltetor.sports.sdty.data.MatchItemBean;
import com.meltetor.sports.sdty.ui.detail.adapter.IndexPagerAdapter;
import com.meltetor.sports.sdty.ui.detail.vm.IndexVM;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class IndexFragment extends BaseRefreshFragment {
    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;
    private SmartRefreshLayout refreshLayout;
    private PlaceholderView placeholderView;

    /**
     * Pages are kept so that results can be pushed into them later; subFragmentCorner stays null
     * unless the match type is 1.
     */
    private IndexSubFragment subFragmentFirst;
    private IndexSubFragment subFragmentSecond;
    private IndexSubFragment subFragmentThird;
    private IndexSubFragment subFragmentCorner;

    /**
     * Read from the arguments in initVM and replaced there by an empty IndexParams when absent, so
     * it is non-null once initVM has run.
     */
    private IndexParams params;
    /**
     * Toggled by the radio group and passed both to loadIndex and to every page's setData.
     */
    private boolean half = false;
    /**
     * Set directly by newInstance rather than through the bundle and may be null; then team names
     * become empty strings and the match is queried as not live.
     */
    private MatchItemBean matchItem;
    private IndexVM viewModel;

    /**
     * Copies match type, time and id from the fragment's params into a fresh IndexParams for one
     * page, then adds team names, the current half flag and the page's index type (1, 2, 3 or 9).
     * It is called from initView, so each page gets the half value from when the page was created.
     */
    private IndexParams buildParams(int type) {
        IndexParams params = new IndexParams();
        params.setMatchType(this.params.getMatchType());
        params.setHalf(half);
        params.setGuestName(matchItem == null ? "" : matchItem.getGuestTeamName());
        params.setHostName(matchItem == null ? "" : matchItem.getHostTeamName());
        params.setMatchTime(this.params.getMatchTime());
        params.setMatchId(this.params.getMatchId());
        params.setIndexType(type);
        return params;
    }

    /**
     * Only the two listed ids change half; any other checked id leaves it unchanged but still
     * reloads with the page loading view.
     */
    private void onRadioChecked(RadioGroup group, int checkedId) {
        if (checkedId == R.id.g52) {
            half = false;
        } else if (checkedId == R.id.g5) {
            half = true;
        }
        loadData(true);
    }

    public static IndexFragment newInstance(IndexParams params, MatchItemBean matchItem) {
        IndexFragment fragment = new IndexFragment();
        fragment.matchItem = matchItem;
        Bundle bundle = new Bundle();
        // initVM reads params back from the Serializable stored under the key "params".
        bundle.putSerializable("params", params);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected SmartRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    @Override
    protected void onRefresh() {
        // Reloads without the page loading view; the result observer finishes the refresh header.
        loadData(false);
    }

    @Override
    protected void bindEvent() {
        LiveEventBus.get("KEY_REFRESH_RATE_30S", TimeToRefreshScoreDataEvent.class).observe(this, new Observer<TimeToRefreshScoreDataEvent>() {
            @Override
            public void onChanged(TimeToRefreshScoreDataEvent timeToRefreshScoreDataEvent) {
                // The periodic refresh event reloads without the loading view, so the current
                // content stays on screen.
                loadData(false);
            }
        });
        LiveEventBus.get("KEY_INDEX_REFRESH_INDEX_LIST", RefreshIndexListEvent.class).observe(this, new Observer<RefreshIndexListEvent>() {
            @Override
            public void onChanged(RefreshIndexListEvent event) {
                if (viewPager != null) {
                    // Reloads after 300 ms with the page loading view; this is skipped when the
                    // view pager does not exist yet.
                    viewPager.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadData(true);
                        }
                    }, 300L);
                }
            }
        });
        LiveEventBus.get("KEY_UserLoginSuccess", UserInfo.class).observe(this, new Observer<UserInfo>() {
            @Override
            public void onChanged(UserInfo userInfo) {
                loadData(true);
            }
        });
        viewModel.resultLiveData.observe(this, new Observer<LiveDataResult<Map<String, List<MatchIndex>>>>() {
            @Override
            public void onChanged(LiveDataResult<Map<String, List<MatchIndex>>> mapLiveDataResult) {
                // Every result, success or failure, clears both loading views and ends the refresh
                // before the data is examined, so a failed load does not leave a loading indicator
                // running.
                hideDialogLoading();
                hidePageLoading();
                refreshLayout.finishRefresh();
                if (mapLiveDataResult.isSuccess()) {
                    Map<String, List<MatchIndex>> map = mapLiveDataResult.getData();
                    // Each key goes to the page built with the matching index type, for example
                    // "002" to the page from buildParams(2). A missing key's null is passed
                    // through DefaultV.orEmptyList before it reaches the page.
                    subFragmentFirst.setData(DefaultV.orEmptyList(map.get("001")), half);
                    subFragmentSecond.setData(DefaultV.orEmptyList(map.get("002")), half);
                    subFragmentThird.setData(DefaultV.orEmptyList(map.get("003")), half);
                    // This is the same condition that created subFragmentCorner in initView, so
                    // the corner page is non-null whenever it is used here.
                    if (params.getMatchType() == 1) {
                        subFragmentCorner.setData(DefaultV.orEmptyList(map.get("009")), half);
                    }
                } else {
                    showPageError(mapLiveDataResult.getError());
                }
            }
        });
        RadioGroup group = findView(R.id.o14);
        group.setOnCheckedChangeListener((group1, checkedId) -> IndexFragment.this.onRadioChecked(group1, checkedId));
        VibratorManager.instance.hookViews(group, tabLayout);
    }

    protected void loadData(boolean showLoading) {
        if (showLoading) {
            showPageLoading();
        }
        // The live flag is false when matchItem is null, so a fragment created without a match
        // item always queries the index as not live.
        viewModel.loadIndex(params.getMatchId(), matchItem != null && matchItem.isMatchLiving(), half);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.o6z;
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholderView;
    }

    @Override
    protected void processClick(View v) {

    }

    @Override
    protected void initData() {
        loadData(false);
    }

    @Override
    protected void initVM() {
        super.initVM();
        viewModel = getViewModel(IndexVM.class);
        Bundle arguments = getArguments();
        if (arguments != null) {
            Serializable serializable = arguments.getSerializable("params");
            if (serializable != null && serializable instanceof IndexParams) {
                params = (IndexParams) serializable;
            }
        }
        // Falls back to default params so later reads such as getMatchType and getMatchId have an
        // object to call.
        if (params == null) {
            params = new IndexParams();
        }
    }

    @Override
    protected void initView() {
        tabLayout = findView(R.id.eSy);
        viewPager = findView(R.id.zO);
        placeholderView = findView(R.id.hM);
        refreshLayout = findView(R.id.lVb);

        setupRefresh();
        setLoadMoreEnabled(false);
        setAutoLoadMoreEnabled(true);

        List<String> tabList = new ArrayList<>();
        // Match types 2, 3 and any other value except 1 get the same three titles; type 1 gets
        // four, matching the four pages built below. tabList and fragmentList both go to the
        // adapter and the tab layout, so they must keep the same count and order.
        if (params.getMatchType() == 2) {
            tabList.add(StringChartEncrypt.chartString018);
            tabList.add("胜负");
            tabList.add("总分");
        } else if (params.getMatchType() == 3) {
            tabList.add(StringChartEncrypt.chartString018);
            tabList.add("胜负");
            tabList.add("总分");
        } else if (params.getMatchType() == 1) {
            tabList.add(StringChartEncrypt.chartString009);
            tabList.add(StringChartEncrypt.chartString017);
            tabList.add(StringChartEncrypt.chartString019);
            tabList.add("角球");
        } else {
            tabList.add(StringChartEncrypt.chartString018);
            tabList.add("胜负");
            tabList.add("总分");
        }

        subFragmentFirst = IndexSubFragment.create(buildParams(1));
        subFragmentSecond = IndexSubFragment.create(buildParams(2));
        subFragmentThird = IndexSubFragment.create(buildParams(3));
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(subFragmentFirst);
        fragmentList.add(subFragmentSecond);
        fragmentList.add(subFragmentThird);

        if (params.getMatchType() == 1) {
            // Index type 9 pairs with the "009" key read in the result observer.
            subFragmentCorner = IndexSubFragment.create(buildParams(9));
            fragmentList.add(subFragmentCorner);
        }

        IndexPagerAdapter adapter = new IndexPagerAdapter(getChildFragmentManager(), fragmentList, tabList);
        viewPager.setAdapter(adapter);
        // The offscreen limit equals the page count (3 or 4), so the ViewPager keeps every page
        // alive while the user swipes, including each page the result observer writes to.
        viewPager.setOffscreenPageLimit(adapter.getCount());
        tabLayout.setViewPager(viewPager, tabList);
        viewPager.setCurrentItem(0);


        placeholderView.setPageErrorRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry after an error reloads with the page loading view.
                loadData(true);
            }
        });

    }

    @Override
    public boolean enableLazyData() {
        return true;
    }
}
