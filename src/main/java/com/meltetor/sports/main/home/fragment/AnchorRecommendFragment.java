/*
 * Builds a home page of live sports anchors: a header with banners, featured items, hot matches
 * and a rookie section, a live-anchor list on tab 0, and a grid of followed plus recommended
 * anchors on tab 1. initVM fetches two view models, and initView and bindEvent dereference both,
 * so initVM has to run before them. initView wires adapters and fires the first loads; bindEvent
 * registers LiveData and LiveEventBus observers that push results into the adapters. Shared state
 * ties the parts together: liveAnchors backs the live adapter, recommendPage drives load-more
 * paging, pendingAnchors batches incoming anchors for flushAnchorsTask, and
 * pendingMatch/pendingView carry an appointment across a login.
 */
package com.meltetor.sports.main.home.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.github.skin.support.content.res.SkinCompatResources;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.meltetor.sports.anchor.AnchorInfo;
import com.meltetor.sports.anchor.MyFocusBean;
import com.meltetor.sports.anchor.RandomAnchorInfo;
import com.meltetor.sports.base.event.MainEventUtil;
import com.meltetor.sports.base.event.TimeToRefreshScoreDataEvent;
import com.meltetor.sports.baselib.constant.RouterIntent;
import com.meltetor.sports.baselib.data.UserInfo;
import com.meltetor.sports.baselib.data.live.CommonBannerInfo;
import com.meltetor.sports.baselib.data.live.data.entity.Anchor;
import com.meltetor.sports.baselib.data.live.data.entity.AnchorHotMatch;
import com.meltetor.sports.baselib.data.live.data.entity.AnchorHotMatchGroup;
import com.meltetor.sports.baselib.data.live.data.entity.AnchorSpecial;
import com.meltetor.sports.baselib.data.live.data.entity.AnchorTodayHotGroup;
import com.meltetor.sports.baselib.entity.LogoutEvent;
import com.meltetor.sports.baselib.repository.UserResourceRepository;
import com.meltetor.sports.baselib.utils.StringParser;
import com.meltetor.sports.baselib.utils.utils.AnchorTitleBuilder;
import com.meltetor.sports.baselib.web.WebActivity;
import com.meltetor.sports.baselib.widget.AppointmentDialog;
import com.meltetor.sports.common.callback.LifecycleCallback;
import com.meltetor.sports.common.data.bean.FollowState;
import com.meltetor.sports.common.livedata.LiveDataResult;
import com.meltetor.sports.common.manager.LoginManager;
import com.meltetor.sports.common.utils.BannerClickManager;
import com.meltetor.sports.common.utils.CommondUtil;
import com.meltetor.sports.common.utils.SpUtil;
import com.meltetor.sports.common.utils.StringUtils;
import com.meltetor.sports.launcher.LiveLauncher;
import com.meltetor.sports.launcher.entity.LiveParams;
import com.meltetor.sports.main.R;
import com.meltetor.sports.main.anchor.adapter.AnchorsAdapter;
import com.meltetor.sports.main.home.vm.AnchorRecommendVM;
import com.meltetor.sports.main.home.vm.BaseAnchorRecommendVM;
import com.meltetor.sports.main.provider.LiveLoadDataManager;
import com.meltetor.sports.main.ui.activity.ReportUserActivity;
import com.meltetor.sports.main.ui.adapter.AnchorHeadAdapter;
import com.meltetor.sports.main.ui.adapter.helper.OnAnchorItemClickListener;
import com.meltetor.sports.main.ui.fragment.BaseAnchorFragment;
import com.meltetor.sports.main.widget.AnchorRegisterDialog;
import com.meltetor.sports.main.widget.MyFocusEmptyView;
import com.meltetor.sports.manager.VibratorManager;
import com.meltetor.sports.sdty1.data.LiveVideoParams;
import com.meltetor.sports.utils.LoadingAnimalHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import rxhttp.wrapper.entity.PageList;

/**
 * Uses recyclerView, gridRecyclerView, refreshLayout, placeholderView, lifecycleHandler and
 * needRefresh from BaseAnchorFragment, since none of them is declared in this class.
 */
public class AnchorRecommendFragment extends BaseAnchorFragment {

    public static AnchorRecommendFragment newInstance() {
        return new AnchorRecommendFragment();
    }

    /**
     * Supplies itemsResult, anchorResult and randomResult, which are observed in bindEvent, plus
     * reset, mergeAnchors and followAnchor.
     */
    private AnchorRecommendVM recommendVM;
    /**
     * Drives the loads (refresh, reloadAll, loadMoreRecommend, loadMoreFocus, loadWithoutReset,
     * loadBanners) and exposes the focus, recommend and live-list LiveData observed in bindEvent.
     */
    private BaseAnchorRecommendVM baseVM;

    private SlidingTabLayout tabLayout;

    private RecyclerView hotMatchRecycler, rookieRecycler;
    private View rookieView;

    AnchorsAdapter rookieAdapter;

    private AnchorHeadAdapter headAdapter;

    private ViewGroup listContainer;
    /**
     * liveAnchorAdapter reads the fragment-owned liveAnchors list; the other two start empty and
     * are filled only through setNewData and addData.
     */
    private AnchorsAdapter liveAnchorAdapter, recommendAdapter, focusAdapter;
    private TextView loadMoreButton;
    private TextView recommendTitle;
    private ImageView loadingImage;
    private MyFocusEmptyView myFocusEmptyView;
    private LoadingAnimalHelper loadingHelper;
    /**
     * The most recent recommend page; its getTotal() is compared with recommendAdapter's size to
     * decide whether load-more still has pages.
     */
    PageList<AnchorInfo> recommendPage;
    /**
     * Holds the id of the first hot anchor, which is also posted on KEY_MATCH_HOTS_ANCHOR.
     */
    private String hotAnchorId = "";
    /**
     * Set in onPause and cleared in loadOnResume; the anchorResult observer reschedules
     * refreshTask only while this is false.
     */
    private boolean paused = false;
    /**
     * Together with pendingView, remembers the match whose appointment button was tapped while
     * logged out, so onAppointmentLoginSuccess can replay it; both are cleared in onFailed and
     * onDestroy.
     */
    private AnchorHotMatch pendingMatch = null;
    private View pendingView = null;
    /**
     * Passed to liveAnchorAdapter's constructor and only ever cleared and refilled, followed by
     * notifyDataSetChanged, so the adapter keeps reading this same list object.
     */
    private List<AnchorInfo> liveAnchors;

    @Override
    public void initVM() {
        recommendVM = getViewModel(AnchorRecommendVM.class);

        baseVM = getViewModel(BaseAnchorRecommendVM.class);
        baseVM.setOwner(this);
        // Hands recommendVM.itemsResult to baseVM; whatever arrives on that LiveData is handled by
        // the itemsResult observer in bindEvent.
        baseVM.setResultData(recommendVM.itemsResult);
    }

    @Override
    protected void initView() {
        super.initView();

        // 默认支持自动加载更多
        setAutoLoadMoreEnabled(true);
        // Load-more starts off; the tab-switch handler and the focus and recommend observers turn
        // it on only once recommend items exist.
        setLoadMoreEnabled(false);

        setFooterEmptyText("暂无更多内容");
        // getDimension returns pixels as a float, and the int cast truncates it; both lists get
        // the same top and bottom padding.
        recyclerView.setPadding(0, (int) getResources()
                .getDimension(R.dimen.dp_12), 0, (int) getResources()
                .getDimension(R.dimen.dp_12));
        gridRecyclerView.setPadding(0, (int) getResources()
                .getDimension(R.dimen.dp_12), 0, (int) getResources()
                .getDimension(R.dimen.dp_12));
        //直播adapter
        liveAnchors = new ArrayList<>();
        liveAnchorAdapter = new AnchorsAdapter(liveAnchors);
        // RecyclerView rejects a change to stable ids once the adapter has registered observers,
        // so this must come before setAdapter on the next line.
        liveAnchorAdapter.setHasStableIds(true);
        recyclerView.setAdapter(liveAnchorAdapter);
        //主播推荐adapter
        recommendAdapter = new AnchorsAdapter(Collections.emptyList());

        gridRecyclerView.setAdapter(recommendAdapter);

        //主播推荐 Header
        View header = LayoutInflater.from(getActivity()).inflate(R.layout.o83, gridRecyclerView, false);
        recommendAdapter.addHeaderView(header);

        RecyclerView focusRecycler = header.findViewById(R.id.lBx);
        loadMoreButton = header.findViewById(R.id.lBn);
        loadingImage = header.findViewById(R.id.lBj);
        loadingHelper = new LoadingAnimalHelper(this, loadingImage);
        recommendTitle = header.findViewById(R.id.lB1);
        // Followed anchors show in a two-column grid inside the recommend header.
        focusRecycler.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        focusAdapter = new AnchorsAdapter(Collections.emptyList());
        myFocusEmptyView = new MyFocusEmptyView(focusRecycler.getContext());
        // The empty view starts in its reset, logged-in state until focusBeanData delivers the
        // real state.
        myFocusEmptyView.reset();
        myFocusEmptyView.showLoggedIn();
        focusAdapter.setEmptyView(myFocusEmptyView);
        focusRecycler.setAdapter(focusAdapter);
        loadMoreButton.setOnClickListener(this::onLoadMoreClick);

        // anchorHeader holds the hot-match list, the rookie section, the live-list container and
        // the tabs, all looked up from it below.
        View anchorHeader = findView(R.id.l54);
        hotMatchRecycler = anchorHeader.findViewById(R.id.lTs);
        rookieRecycler = anchorHeader.findViewById(R.id.lTm);
        // listContainer is shown or hidden by updateListVisibility depending on whether the live
        // list has items.
        listContainer = anchorHeader.findViewById(R.id.lTh);
        tabLayout = anchorHeader.findViewById(R.id.hUs);
        // The same skin colour is reapplied in loadOnResume so that a skin change made while away
        // shows up.
        tabLayout.setTextUnSelectColor(SkinCompatResources.getColor(getContext(), R.color.skin_505B71_CCFFFFFF));
        tabLayout.setTitles(new String[]{"正在直播"});
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                switch (position) {
                // Tab 0 shows the live list, which is not paged here, so refreshLayout's load-more
                // is switched off.
                case 0: {
                    gridRecyclerView.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    refreshLayout.setEnableLoadMore(false);
                }
                break;
                case 1: {
                    recyclerView.setVisibility(View.GONE);
                    gridRecyclerView.setVisibility(View.VISIBLE);
                    // With nothing in either adapter, everything is reloaded; with follows but no
                    // recommendations, the title hides and load-more stays off; otherwise paging
                    // follows recommendPage.
                    if (focusAdapter.getData().size() == 0 && recommendAdapter.getData().size() == 0) {
                        baseVM.reloadAll();
                    } else if (recommendAdapter.getData().size() == 0) {
                        recommendTitle.setVisibility(View.GONE);
                        refreshLayout.setEnableLoadMore(false);
                    } else {
                        recommendTitle.setVisibility(View.VISIBLE);
                        refreshLayout.setEnableLoadMore(true);
                        // More recommend pages remain while the adapter holds fewer items than
                        // recommendPage.getTotal(). For example, 20 loaded against a total of 45 takes the
                        // first branch.
                        if (recommendPage != null && recommendAdapter.getData().size() < recommendPage.getTotal()) {
                            refreshLayout.resetNoMoreData();
                        } else {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    }
                }
                break;
                }
            }

            @Override
            public void onTabReselect(int i) {
            }
        });
        tabLayout.setCurrentTab(0);
        // headAdapter fills this vertical list; bindEvent attaches its banner, featured and
        // hot-match click listeners.
        hotMatchRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        headAdapter = new AnchorHeadAdapter();
        hotMatchRecycler.setAdapter(headAdapter);
        rookieView = anchorHeader.findViewById(R.id.lTw);

        TextView rookieTitle = rookieView.findViewById(R.id.q4);
        TextView rookieMoreBtn = rookieView.findViewById(R.id.lOw);
        ImageView iconView = rookieView.findViewById(R.id.uM);
        rookieRecycler.setLayoutManager(new GridLayoutManager(getContext(), 2));
        rookieAdapter = new AnchorsAdapter(new ArrayList<>());
        rookieRecycler.setAdapter(rookieAdapter);
        rookieTitle.setText("新秀主播");
        rookieMoreBtn.setVisibility(View.VISIBLE);
        // The icon comes from AnchorTitleBuilder for key "14"; setBackgroundResource(0) then
        // clears any background on the icon view.
        iconView.setImageResource(AnchorTitleBuilder.getIconRes("14"));
        iconView.setBackgroundResource(0);
        // onRookieMoreClick is static because it only posts an event and needs no fragment state.
        rookieMoreBtn.setOnClickListener(AnchorRecommendFragment::onRookieMoreClick);
        rookieAdapter.setOnItemClickListener(this::onRookieItemClick);

        // 下拉刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh on tab 0 reloads only the anchors without a full-page loader,
                // since the refresh header is already showing; any other tab reloads everything
                // through baseVM.
                int pos = tabLayout.getCurrentTab();
                if (pos == 0) {
                    refreshAnchors(/* showPageLoading = */ false);
                } else {
                    baseVM.reloadAll();
                }
            }
        });
        refreshLayout.setEnableLoadMore(false);
        // Load-more requests fetch the next recommend page; the result arrives on
        // baseVM.recommendListData.
        refreshLayout.setOnLoadMoreListener(this::onLoadMore);
        // The error page's retry button repeats the full initial load, with the page loader.
        placeholderView.setPageErrorRetryListener(this::onPageRetry);
        //更新直播
        refreshAnchors(true);
        baseVM.reloadAll();
        // The random anchor, offered in the register dialog by the randomResult observer.
        recommendVM.loadRandomAnchor();
    }

    /**
     * The full-page loader appears only when requested and LiveLoadDataManager reports no data; it
     * is hidden again by hidePageLoading in the itemsResult and live-list observers or by
     * updateListVisibility.
     */
    private void refreshAnchors(boolean showPageLoading) {
        if (showPageLoading && !LiveLoadDataManager.getInstance().hasData()) {
            showPageLoading();
        }
        baseVM.refresh();
    }

    private void onPageRetry(View v) {
        refreshAnchors(/* showPageLoading = */ true);
        baseVM.reloadAll();
    }

    /**
     * The refreshLayout argument is not used; only the recommend list is paged.
     */
    private void onLoadMore(RefreshLayout refreshLayout) {
        baseVM.loadMoreRecommend();
    }

    /**
     * Every observer below is registered with this fragment as lifecycle owner, so it receives
     * updates only while the fragment is active and is removed when it is destroyed.
     */
    @Override
    protected void bindEvent() {
        super.bindEvent();
        // 本页主直播列表点击事件
        liveAnchorAdapter.setOnItemClickListener(this::onLiveAnchorClick);
        // 关注列表的点击
        focusAdapter.setOnItemClickListener(this::onFocusAnchorClick);
        // 主播推荐点击事件
        recommendAdapter.setOnItemClickListener(this::onRecommendAnchorClick);
        // 首页banner点击事件
        headAdapter.setOnBannerClickListener(new OnAnchorItemClickListener<CommonBannerInfo>() {
            @Override
            public void onItemClick(CommonBannerInfo title, int position) {
                BannerClickManager.onBannerClick(getActivity(), title);
            }
        });
        // 精选头部点击事件
        headAdapter.setSpecailListener(new OnAnchorItemClickListener<AnchorSpecial>() {
            @Override
            public void onItemClick(AnchorSpecial model, int position) {
                // Type "1" opens a live room, "2" opens a match, "3" opens news; any other type
                // does nothing.
                switch (model.getType()) {
                case "1":
                    // 主播
                    launchLive(model.getAnchorId(), model.getMatchType(), SpUtil
                            .getBoolean("riskFlag", true) ? 0 : 1);
                    break;
                case "2":
                    // 比赛
                    enterMatch(model.getMatchId(), model.getMatchType());
                    break;
                case "3":
                    // 新闻
                    try {
                        String newsType = model.getNewsType();
                        if ("1".equals(newsType)) {
                            openNewsDetail("/INFORMATION/InformationDetailActivity", model.getNewsId());

                        } else if ("2".equals(newsType)) {
                            openNewsDetail("/INFORMATION/PHisActivity", model.getNewsId());
                        } else if ("3".equals(newsType)) {
                            WebActivity.start(getContext(), model.getUrl(), "详情", true, 1);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                }
            }
        });
        // Tapping a hot-match row opens its match detail; a tap on child view R.id.i5, the
        // appointment button, goes through onItemChildClick.
        headAdapter.setHotMatchListener(new OnAnchorItemClickListener<AnchorHotMatch>() {

            @Override
            public void onItemClick(AnchorHotMatch title, int position) {
                openLiveRoom(title);
            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (R.id.i5 == view.getId()) {
                    Object t = adapter.getData().get(position);
                    if (t instanceof AnchorHotMatch) {//是比赛
                        AnchorHotMatch data = (AnchorHotMatch) t;
                        boolean isAppoint = data.isUserIsAppointment();
                        // The appointment flow starts only for status "1" when the user has not
                        // booked and the button still reads "预约"; every other case falls back to
                        // the adapter's own item click listener, if one is set.
                        if ("1".equals(data.getStatus())) {
                            //未开始比赛
                            if (!isAppoint && "预约".equals(((TextView) view).getText().toString())) {
                                //请求预约接口之前要先逻辑判断
                                VibratorManager.INSTANCE.vibrate();
                                onAppointmentClick(data, view);
                            } else {
                                if (adapter.getOnItemClickListener() != null) {
                                    adapter.getOnItemClickListener().onItemClick(adapter, view, position);
                                }
                            }
                        } else {
                            if (adapter.getOnItemClickListener() != null) {
                                adapter.getOnItemClickListener().onItemClick(adapter, view, position);
                            }
                        }
                    }
                }
            }
        });
        // 新秀主播回调
        recommendVM.anchorResult.observe(this, new Observer<LiveDataResult<Anchor>>() {

            @Override
            public void onChanged(LiveDataResult<Anchor> result) {
                if (!paused) {
                    lifecycleHandler.removeCallbacks(refreshTask);
                    lifecycleHandler.postDelayed(refreshTask, 300000);
                }
                if (result == null) {
                    return;
                }
                if (result.isSuccess()) {
                    Anchor anchor = result.getData();
                    List<AnchorInfo> rookormatch = anchor.getRookieMatch();
                    // On success, both branches set the rookie header and list to GONE, whether or
                    // not getRookieMatch has entries.
                    if (rookormatch != null && !rookormatch.isEmpty()) {
                        rookieView.setVisibility(View.GONE);
                        rookieRecycler.setVisibility(View.GONE);
                    } else {
                        rookieView.setVisibility(View.GONE);
                        rookieRecycler.setVisibility(View.GONE);
                    }
                }
            }
        });
        // 热门比赛
        recommendVM.itemsResult.observe(this, new Observer<LiveDataResult<List<MultiItemEntity>>>() {

            @Override
            public void onChanged(LiveDataResult<List<MultiItemEntity>> result) {
                // Loading and refresh indicators are cleared and the no-more-data flag reset
                // before the null check, so they stop even when the result is null.
                hidePageLoading();
                getRefreshLayout().finishLoadMore();
                getRefreshLayout().finishRefresh();
                getRefreshLayout().resetNoMoreData();
                if (result == null) {
                    return;
                }
                AnchorTodayHotGroup todayHotGroup;
                if (result.isSuccess()) {
                    List<MultiItemEntity> data = result.getData();
                    todayHotGroup = null;
                    // The iterator's remove is used because removing from the list inside a
                    // for-each loop would throw ConcurrentModificationException; if several groups
                    // are present, the last one is kept. For example, [banner, todayHot,
                    // matchGroup] leaves headAdapter with [banner, matchGroup].
                    for (Iterator<MultiItemEntity> it = data.iterator(); it.hasNext(); ) {
                        MultiItemEntity entity = it.next();
                        if (entity instanceof AnchorTodayHotGroup) {
                            todayHotGroup = (AnchorTodayHotGroup) entity;
                            it.remove();
                        }
                    }
                    // headAdapter receives the result's own list after the today-hot groups have
                    // been removed from it in place.
                    headAdapter.setNewData(data);
                    if (todayHotGroup != null) {
                        liveAnchors.clear();
                        liveAnchors.addAll(todayHotGroup.getHotAnchors());
                        liveAnchorAdapter.notifyDataSetChanged();
                        try {
                            // get(0) throws on an empty hot list; the catch logs it, so no hot
                            // anchor id is posted in that case.
                            hotAnchorId = todayHotGroup.getHotAnchors().get(0).getAnchorId();
                            LiveEventBus.get("KEY_MATCH_HOTS_ANCHOR", String.class).post(hotAnchorId);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    boolean hasData = !data.isEmpty();
                    boolean hasHotData = todayHotGroup != null && todayHotGroup.getHotAnchors() != null && !todayHotGroup.getHotAnchors()
                            .isEmpty();
                    // The empty page shows only when both are missing: for example, header items
                    // reduced to zero and no today-hot group.
                    if (!hasData && !hasHotData) {
                        showPageEmpty("暂无数据");
                    }
                    updateListVisibility();
                } else {
                    // On failure the live list is emptied before the error page is shown, so stale
                    // anchors do not stay behind it.
                    liveAnchors.clear();
                    liveAnchorAdapter.notifyDataSetChanged();
                    showPageError("网络出小差，连接失败～");
                }
            }
        });


        baseVM.getLoadMoreData().observe(this, new Observer<LiveDataResult<List<AnchorInfo>>>() {
            @Override
            public void onChanged(LiveDataResult<List<AnchorInfo>> listLiveDataResult) {
                hidePageLoading();
                if (listLiveDataResult == null) {
                    return;
                }
                // A successful result replaces the whole live list rather than appending to it; a
                // failed one leaves the list untouched and only hides the page loader.
                if (listLiveDataResult.isSuccess()) {
                    liveAnchors.clear();
                    liveAnchors.addAll(listLiveDataResult.getData());
                    liveAnchorAdapter.notifyDataSetChanged();
                    updateListVisibility();
                }
            }
        });

        baseVM.focusBeanData.observe(this, new Observer<LiveDataResult<MyFocusBean>>() {
            @Override
            public void onChanged(LiveDataResult<MyFocusBean> myFocusBeanLiveDataResult) {
                getRefreshLayout().finishLoadMore();
                getRefreshLayout().finishRefresh();

                // On failure both grids are emptied, load-more and the focus button are hidden,
                // and the empty view shows the logged-in or logged-out state from LoginManager.
                if (!myFocusBeanLiveDataResult.isSuccess()) {
                    focusAdapter.setNewData(Collections.emptyList());
                    recommendAdapter.setNewData(Collections.emptyList());
                    myFocusEmptyView.reset();
                    recommendTitle.setVisibility(View.GONE);
                    getRefreshLayout().setEnableLoadMore(false);
                    loadMoreButton.setVisibility(View.GONE);
                    if (LoginManager.isLogin()) {
                        myFocusEmptyView.showLoggedIn();
                    } else {
                        myFocusEmptyView.showLoggedOut();
                    }
                    return;
                } else {
                    getRefreshLayout().resetNoMoreData();
                }
                MyFocusBean myFocusBean = myFocusBeanLiveDataResult.getData();
                if (myFocusBean == null) {
                    focusAdapter.setNewData(Collections.emptyList());
                    recommendAdapter.setNewData(Collections.emptyList());
                    myFocusEmptyView.reset();
                    recommendTitle.setVisibility(View.GONE);
                    if (LoginManager.isLogin()) {
                        myFocusEmptyView.showLoggedIn();
                    } else {
                        myFocusEmptyView.showLoggedOut();
                    }
                    return;
                }

                PageList<AnchorInfo> myFocus = myFocusBean.getMyFocus();
                // Stored in the field so that the tab-switch handler and recommendListData can
                // later compare against its total.
                recommendPage = myFocusBean.getRecommend();

                List<AnchorInfo> arrayList;
                if (myFocus != null) {
                    arrayList = myFocus.getList();
                } else {
                    arrayList = Collections.emptyList();
                }
                List<AnchorInfo> arrayListRecommend;
                if (recommendPage != null) {
                    arrayListRecommend = recommendPage.getList();
                } else {
                    arrayListRecommend = Collections.emptyList();
                }

                // When there are no follows, showNoFocus applies only if recommendations exist;
                // the logged-in or logged-out state is then applied on top, and the button and
                // spinner are hidden.
                if (CommondUtil.isEmpty(arrayList)) {
                    focusAdapter.setNewData(Collections.emptyList());
                    if (CommondUtil.isEmpty(arrayListRecommend)) {
                        myFocusEmptyView.reset();
                        recommendTitle.setVisibility(View.GONE);
                    } else {
                        myFocusEmptyView.showNoFocus();
                    }
                    loadMoreButton.setVisibility(View.GONE);
                    loadingImage.setVisibility(View.GONE);
                    if (LoginManager.isLogin()) {
                        myFocusEmptyView.showLoggedIn();
                    } else {
                        myFocusEmptyView.showLoggedOut();
                    }
                } else {
                    focusAdapter.setNewData(arrayList);
                    loadMoreButton.setVisibility(View.VISIBLE);
                }
                // Recommend paging uses the same rule as the tab switch: for example, 20 shown
                // against a total of 20 marks no more data.
                if (CommondUtil.isEmpty(arrayListRecommend)) {
                    recommendAdapter.setNewData(Collections.emptyList());
                    refreshLayout.setEnableLoadMore(false);
                    recommendTitle.setVisibility(View.GONE);
                } else {
                    recommendTitle.setVisibility(View.VISIBLE);
                    recommendAdapter.setNewData(arrayListRecommend);
                    refreshLayout.setEnableLoadMore(true);
                    if (recommendPage != null && recommendAdapter.getData().size() < recommendPage.getTotal()) {
                        getRefreshLayout().resetNoMoreData();
                    } else {
                        getRefreshLayout().finishLoadMoreWithNoMoreData();
                    }
                }

                // A null myFocus counts as fully loaded. For example, 10 shown against myFocus.getTotal()
                // of 25 re-enables "点击加载更多".
                if (myFocus != null && focusAdapter.getData().size() < myFocus.getTotal()) {
                    loadMoreButton.setText("点击加载更多");
                    loadMoreButton.setEnabled(true);
                } else {
                    loadMoreButton.setText("已全部加载完成");
                    loadMoreButton.setEnabled(false);
                }
            }
        });

        // Appends a page of followed anchors requested by onLoadMoreClick; the spinner stops and
        // hides before the success check, so it also stops after a failure.
        baseVM.focusListData.observe(this, new Observer<LiveDataResult<PageList<AnchorInfo>>>() {
            @Override
            public void onChanged(LiveDataResult<PageList<AnchorInfo>> pageListLiveDataResult) {
                getRefreshLayout().finishLoadMore();
                getRefreshLayout().finishRefresh();
                getRefreshLayout().resetNoMoreData();
                loadingHelper.stop();
                loadingImage.setVisibility(View.GONE);

                if (pageListLiveDataResult.isSuccess()) {
                    PageList<AnchorInfo> myFocus = pageListLiveDataResult.getData();
                    List<AnchorInfo> arrayList = myFocus.getList();
                    if (!CommondUtil.isEmpty(arrayList)) {
                        focusAdapter.addData(arrayList);
                    }
                    // For example, 20 items plus a page of 5 against a total of 25 gives 25 >= 25, so
                    // the button disables.
                    if (focusAdapter.getData().size() >= myFocus.getTotal()) {
                        loadMoreButton.setText("已全部加载完成");
                        loadMoreButton.setEnabled(false);
                    } else {
                        loadMoreButton.setText("点击加载更多");
                        loadMoreButton.setEnabled(true);
                    }
                }
            }
        });

        // Appends the next recommend page requested by onLoadMore.
        baseVM.recommendListData.observe(this, new Observer<LiveDataResult<PageList<AnchorInfo>>>() {
            @Override
            public void onChanged(LiveDataResult<PageList<AnchorInfo>> pageListLiveDataResult) {
                getRefreshLayout().finishLoadMore();
                getRefreshLayout().finishRefresh();

                if (pageListLiveDataResult.isSuccess()) {

                    // The latest page replaces recommendPage, so later checks use its getTotal().
                    recommendPage = pageListLiveDataResult.getData();

                    List<AnchorInfo> arrayList = recommendPage.getList();
                    if (!CommondUtil.isEmpty(arrayList)) {
                        recommendAdapter.addData(arrayList);
                    }
                    // For example, 40 shown against a total of 40 ends paging, while 40 of 60
                    // keeps it open.
                    if (recommendAdapter.getData().size() >= recommendPage.getTotal()) {
                        getRefreshLayout().finishLoadMoreWithNoMoreData();
                    } else {
                        getRefreshLayout().resetNoMoreData();
                    }
                }
            }
        });


        // A change in follow state, a login or a logout reloads both focus and recommend data.
        FollowState.registerFollowChangeEvent(this, this::onFollowStateChanged);

        //登录成功事件
        MainEventUtil.observeUserLogin(this, this::onUserInfoUpdated);
        MainEventUtil.observeLogout(this, this::onLogout);

        // Also receives what toggleAppointment posts, so the fragment's own appointment changes
        // come back through here and resync every hot-match group.
        LiveEventBus.get("KEY_ANCHOR_REFRESH_APPOINTMENT_STATE", Intent.class).observe(this, new Observer<Intent>() {
            @Override
            public void onChanged(Intent intent) {
                try {

                    intent.getBooleanExtra("key_appointment_match_state", false);
                    String matchId = intent.getStringExtra("key_appointment_match_id");
                    if (!TextUtils.isEmpty(matchId)) {
                        List<MultiItemEntity> multiItemEntities = headAdapter.getData();
                        if (multiItemEntities != null && !multiItemEntities.isEmpty()) {
                            for (MultiItemEntity itemEntity : multiItemEntities) {
                                if (itemEntity != null) {
                                    int type = itemEntity.getItemType();
                                    // Item type 13 rows are cast to AnchorHotMatchGroup; their
                                    // appointment flags are synced from UserResourceRepository,
                                    // and any exception, such as a failed cast, is logged.
                                    if (type == 13) {
                                        List<AnchorHotMatch> matchList = ((AnchorHotMatchGroup) itemEntity).getHotMatchs();
                                        UserResourceRepository.syncAppointmentState(matchList);
                                        headAdapter.notifyDataSetChanged();
                                    }
                                }
                            }
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


        // Incoming anchors are buffered, and only the first one in a burst schedules
        // flushAnchorsTask 2000 ms later. For example, five messages within two seconds produce a
        // single merge and one list update.
        LiveEventBus.get("KEY_IMReceiveAnchorInfoMessageObserver", AnchorInfo.class).observe(this, new Observer<AnchorInfo>() {
            @Override
            public void onChanged(AnchorInfo anchorInfo) {
                if (anchorInfo != null) {
                    pendingAnchors.add(anchorInfo);
                    if (recommendVM != null && lifecycleHandler != null) {
                        if (!pendingRefresh) {
                            lifecycleHandler.removeCallbacks(flushAnchorsTask);
                            lifecycleHandler.postDelayed(flushAnchorsTask, 2 * 1000);
                            pendingRefresh = true;
                        }
                    }
                }
            }
        });

        // The timed refresh runs only while the fragment is resumed.
        LiveEventBus.get("KEY_REFRESH_RATE_30S", TimeToRefreshScoreDataEvent.class)
                .observe(this, new Observer<TimeToRefreshScoreDataEvent>() {
                    @Override
                    public void onChanged(TimeToRefreshScoreDataEvent event) {
                        if (isResumed()) {
                            baseVM.loadWithoutReset();
                        }
                    }
                });

        // Only a true value triggers loadWithoutReset.
        LiveEventBus.get("KEY_REFRESH_HOME_ANCHOR", Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (aBoolean) {
                    baseVM.loadWithoutReset();
                }
            }
        });


        recommendVM.randomResult.observe(this, new Observer<LiveDataResult<RandomAnchorInfo>>() {
            @Override
            public void onChanged(LiveDataResult<RandomAnchorInfo> info) {
                if (info != null && info.isSuccess()) {
                    RandomAnchorInfo randomAnchorInfo = info.getData();
                    if (randomAnchorInfo != null) {
                        // The dialog is shown only while the hosting activity exists and is not
                        // finishing.
                        if (getActivity() != null && !getActivity().isFinishing()) {
                            AnchorRegisterDialog anchorRegisterDialog = new AnchorRegisterDialog(getActivity());
                            anchorRegisterDialog.show();
                            anchorRegisterDialog.setSureOrCancelListener(new AnchorRegisterDialog.SureOrCancelListener() {
                                @Override
                                public void cancel() {
                                    try {
                                        anchorRegisterDialog.dismiss();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void sure() {
                                    try {
                                        anchorRegisterDialog.dismiss();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    // getIsLive "1" opens the live room by anchor id; otherwise a
                                    // LiveVideoParams is filled from the random anchor, with the
                                    // play URL only when getPlayUrl is non-null, and
                                    // ReportUserActivity is started with it.
                                    if ("1".equals(randomAnchorInfo.getIsLive())) {
                                        LiveLauncher.start(getActivity(), new LiveParams(randomAnchorInfo.getAnchorId()));
                                    } else {
                                        LiveVideoParams params = new LiveVideoParams();
                                        params.setAnchorId(randomAnchorInfo.getAnchorId());
                                        params.setUserId(randomAnchorInfo.getUserId());
                                        params.setTitle(randomAnchorInfo.getTitle());
                                        params.setThumbUrl(randomAnchorInfo.getThumbUrl());
                                        params.setRecordId(randomAnchorInfo.getRecordId());
                                        params.setLeagueId(randomAnchorInfo.getLeagueId());
                                        if (randomAnchorInfo.getPlayUrl() != null) {
                                            params.setPlayUrl(randomAnchorInfo.getPlayUrl().getCanPlayUrl());
                                        }
                                        ReportUserActivity.start(getActivity(), params);
                                    }
                                }
                            });
                        }
                    }
                }
            }
        });


        // Each score-refresh tick rebinds the header rows through onScoreRefresh.
        LiveEventBus.get("KEY_TimeToRefreshScoreData", TimeToRefreshScoreDataEvent.class)
                .observe(this, new Observer<TimeToRefreshScoreDataEvent>() {
                    @Override
                    public void onChanged(TimeToRefreshScoreDataEvent event) {
                        onScoreRefresh(event);
                    }
                });
        //登录成功事件
        LiveEventBus.get("KEY_UserLoginSuccess", UserInfo.class).observe(this, new Observer<UserInfo>() {
            @Override
            public void onChanged(UserInfo userInfo) {
                onLoginSuccess(userInfo);
            }
        });

        LiveEventBus.get("KEY_LogoutEvent", LogoutEvent.class).observe(this, new Observer<LogoutEvent>() {
            @Override
            public void onChanged(LogoutEvent logoutEvent) {
                onLogoutRefresh(logoutEvent);
            }
        });

        // Fires after a login that was started from the appointment dialog, so the pending
        // appointment can complete.
        LiveEventBus.get("KEY_APPOINTMENT_LOGIN_SUCCESS", Intent.class).observe(this, new Observer<Intent>() {
            @Override
            public void onChanged(Intent intent) {
                onAppointmentLoginSuccess(intent);
            }
        });

        LiveEventBus.get("KEY_LIVE_ANCHOR_APPOINT_MENT_CHANGED", Integer.class)
                .observe(this, new Observer<Integer>() {
                    @Override
                    public void onChanged(Integer integer) {
                        onAppointmentChanged(integer);

                    }
                });

        LiveEventBus.get("KEY_REFRESH_HOME_ANCHOR", Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (aBoolean) {
                    baseVM.loadWithoutReset();
                }
            }
        });

        // Banners reload only while the fragment is resumed.
        LiveEventBus.get("KEY_HOME_BANNER", String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                if (isResumed()) {
                    baseVM.loadBanners();
                }
            }
        });
    }


    /**
     * The event payload is not used; rows are rebound only when the header has data.
     */
    private void onScoreRefresh(TimeToRefreshScoreDataEvent event) {
        if (headAdapter != null && !headAdapter.getData().isEmpty()) {
            headAdapter.notifyDataSetChanged();
        }
    }

    private void onLoginSuccess(UserInfo userInfo) {
        // 会员登录成功回调,重新请求接口显示数据
        refreshAnchors(/* showPageLoading = */ false);
    }

    private void onLogoutRefresh(LogoutEvent logoutEvent) {
        refreshAnchors(/* showPageLoading = */ false);
    }

    /**
     * Replays the appointment the user tried before logging in, using the match and button stored
     * by onAppointmentClick.
     */
    private void onAppointmentLoginSuccess(Intent intent) {
        if (pendingView != null && pendingMatch != null) {
            toggleAppointment(pendingView, pendingMatch);
        }
    }

    private void onAppointmentChanged(Integer integer) {
        refreshAnchors(/* showPageLoading = */ false);
    }

    /**
     * Clearing paused lets the anchorResult observer schedule refreshTask again; needRefresh, an
     * inherited flag, causes one quiet refresh and is then cleared.
     */
    @Override
    protected void loadOnResume() {
        paused = false;
        recommendVM.reset();
        if (needRefresh) {
            refreshAnchors(/* showPageLoading = */ false);
        }
        needRefresh = false;
        tabLayout.setTextUnSelectColor(SkinCompatResources.getColor(getContext(), R.color.skin_505B71_CCFFFFFF));
    }

    /**
     * getItem returns null for a position outside the data, and instanceof is false for null, so
     * such a click is ignored; the focus and recommend handlers below follow the same rule.
     */
    private void onLiveAnchorClick(BaseQuickAdapter adapter, View view, int position) {
        Object t = adapter.getItem(position);
        if (t instanceof AnchorInfo) {
            launchLive((AnchorInfo) t);
        }
    }

    private void onFocusAnchorClick(BaseQuickAdapter adapter, View view, int position) {
        Object t = adapter.getItem(position);
        if (t instanceof AnchorInfo) {
            launchLive((AnchorInfo) t);
        }
    }

    private void onRecommendAnchorClick(BaseQuickAdapter adapter, View view, int position) {
        Object t = adapter.getItem(position);
        if (t instanceof AnchorInfo) {
            launchLive((AnchorInfo) t);
        }
    }

    private void onFollowStateChanged(FollowState libFollowState) {
        baseVM.reloadAll();
    }

    private void onUserInfoUpdated(UserInfo userInfo) {
        baseVM.reloadAll();
    }

    /**
     * The button stays disabled while the request runs, to stop duplicate page requests; the
     * focusListData observer re-enables it only when more follows remain.
     */
    private void onLoadMoreClick(View v) {
        loadMoreButton.setEnabled(false);
        loadingImage.setVisibility(View.VISIBLE);
        loadingHelper.start();
        baseVM.loadMoreFocus();
    }

    private static void onRookieMoreClick(View v) {
        LiveEventBus.get("switch_tab_event_rookie", String.class).post("");
    }

    /**
     * The cast is unchecked, so this adapter must hold only AnchorInfo items; a null item is
     * ignored.
     */
    private void onRookieItemClick(BaseQuickAdapter adapter, View view, int position) {
        AnchorInfo item = (AnchorInfo) adapter.getItem(position);
        if (item != null) {
            launchLive(item);
        }
    }

    private void onLogout(LogoutEvent logoutEvent) {
        baseVM.reloadAll();
    }

    /**
     * isAppoint is read before the request and decides both the call and the follow-up: true means
     * cancel, false means book. The button stays disabled until the callback answers.
     */
    private void toggleAppointment(View view, AnchorHotMatch match) {
        view.setEnabled(false);
        boolean isAppoint = match.isUserIsAppointment();
        recommendVM.followAnchor(isAppoint, match.getMatchId(), new LifecycleCallback<String>(this) {
            @Override
            public void onSuccess(String data) {
                // The local appointment store is updated first, so the
                // KEY_ANCHOR_REFRESH_APPOINTMENT_STATE observer can resync other hot-match rows
                // from it.
                if (isAppoint) {
                    UserResourceRepository.removeAppointment(StringUtils.parseId(match.getMatchId()));
                } else {
                    UserResourceRepository.addAppointment(StringUtils.parseId(match.getMatchId()));
                }
                view.setEnabled(true);
                showToastMsgShort(isAppoint ? "取消成功" : "预约成功");
                //更新UI
                match.setUserIsAppointment(!isAppoint);
                ((TextView) view).setText(!isAppoint ? "已预约" : "预约");
                ((TextView) view).setTextColor(!isAppoint ? SkinCompatResources
                        .getColor(getContext(), R.color.skin_A4D3FF_66FFFFFF) : Color.WHITE);
                ((TextView) view).setBackgroundResource(!isAppoint ? R.drawable.o9s : R.drawable.o9w);

                // 广播预约状态变化
                Intent realIntent = new Intent();
                realIntent.putExtra("key_appointment_match_id", match.getMatchId());
                realIntent.putExtra("key_appointment_match_state", match.isUserIsAppointment());
                realIntent.putExtra("key_appointment_match_sport_type", match.getSportType());
                LiveEventBus.get("KEY_ANCHOR_REFRESH_APPOINTMENT_STATE", Intent.class)
                        .post(realIntent);
            }

            @Override
            public void onFailed(int errorCode, String msg) {
                view.setEnabled(true);
                // Only when a pending login replay failed are the pending fields cleared, and in
                // that case error 9046 with exactly "预约失败:比赛不可重复预约!" shows no toast; otherwise the
                // server message appears, or a default text when it is empty.
                if (pendingMatch != null && pendingView != null) {
                    pendingMatch = null;
                    pendingView = null;
                    if (9046 == errorCode && "预约失败:比赛不可重复预约!".equals(msg)) {
                        return;
                    }
                }
                showToastMsgShort(TextUtils.isEmpty(msg) ? (isAppoint ? "取消失败"
                        : "预约失败") : msg);
            }
        });
    }

    /**
     * listContainer is visible only while the live adapter holds at least one anchor; when it
     * does, the page loader is hidden.
     */
    private void updateListVisibility() {
        if (null == liveAnchorAdapter || null == listContainer) {
            return;
        }
        boolean showRecyler = liveAnchorAdapter.getData() != null && !liveAnchorAdapter.getData().isEmpty();
        listContainer.setVisibility(showRecyler ? View.VISIBLE : View.GONE);
        if (showRecyler) {
            hidePageLoading();
        }
    }

    @Override
    protected void initData() {
        super.initData();
        recommendVM.reset();
    }

    /**
     * Drops the stored button and match so they do not outlive the fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        pendingView = null;
        pendingMatch = null;
    }

    /**
     * Cancels the pending five-minute refresh; paused keeps the anchorResult observer from
     * rescheduling it until loadOnResume.
     */
    @Override
    public void onPause() {
        super.onPause();
        paused = true;
        lifecycleHandler.removeCallbacks(refreshTask);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Posted with a 300000 ms delay by the anchorResult observer; it only resets recommendVM.
     */
    private final Runnable refreshTask = new Runnable() {

        @Override
        public void run() {
            recommendVM.reset();
        }
    };

    /**
     * The adapter reads the same list object as liveAnchors, so the current items are copied
     * before liveAnchors is cleared; clearing first would hand mergeAnchors an empty list.
     */
    Runnable flushAnchorsTask = new Runnable() {
        @Override
        public void run() {
            if (recommendVM != null && liveAnchorAdapter != null) {
                List<AnchorInfo> exists = new ArrayList<>(liveAnchorAdapter.getData());
                liveAnchors.clear();
                liveAnchors.addAll(recommendVM.mergeAnchors(exists, pendingAnchors));
                pendingAnchors.clear();
                liveAnchorAdapter.notifyDataSetChanged();
                updateListVisibility();
            }
            // Reset even when the merge is skipped, so the next incoming anchor can schedule a
            // flush again.
            pendingRefresh = false;
        }
    };
    /**
     * Buffer of anchors received from KEY_IMReceiveAnchorInfoMessageObserver, emptied by each
     * flush.
     */
    List<AnchorInfo> pendingAnchors = new ArrayList<>();
    /**
     * True from the moment a flush is scheduled until it runs, which collapses bursts of messages
     * into one update.
     */
    private boolean
            pendingRefresh;

    /**
     * Logged-in users book straight away; otherwise a dialog asks first, and confirming stores the
     * match and button before opening login.
     */
    private void onAppointmentClick(AnchorHotMatch match, View view) {
        if (isLoggedIn()) {
            toggleAppointment(view, match);
        } else {
            final AppointmentDialog dialog = new AppointmentDialog(getActivity());
            dialog.setSureOrCancelListener(new AppointmentDialog.SureOrCancelListener() {
                @Override
                public void cancel() {
                    dialog.dismiss();
                }

                @Override
                public void sure() {
                    dialog.dismiss();
                    pendingMatch = match;
                    pendingView = view;
                    navigateToLogin();
                }
            });
            dialog.show();
        }
    }

    /**
     * Counts the user as logged in whenever LoginManager holds user info.
     */
    private boolean isLoggedIn() {
        return LoginManager.getUserInfo() != null;
    }

    /**
     * Opens the login screen with request code 3000 and the "appointment" flag set.
     */
    private void navigateToLogin() {
        ARouter.getInstance()
                .build("/USER/LoginRegisterActivity")
                .withBoolean("appointment", true)
                .navigation(getActivity(), 3000);
    }

    /**
     * A null match is ignored; otherwise the match and sport ids are parsed to numbers before the
     * match detail opens with the "直播" label.
     */
    private void openLiveRoom(AnchorHotMatch title) {
        if (title == null) return;
        RouterIntent.openMatchDetail(getActivity(), StringParser.parseNumber(title.getMatchId()), StringParser.parseNumber(title.getSportType()), "直播");
    }
}
