/*
 * Shows anchor listings for one match type: a header layout of hot and rookie anchors sits above a
 * list of match-live anchors, and AnchorMatchVM feeds both. initVM reads matchType and groupName
 * from the arguments and hands matchType to the view model, initView builds the list and header,
 * and initData starts the first load. Results arrive on two LiveData streams. Each delivery
 * restarts a five-minute auto refresh unless the fragment is paused, and onPause cancels it. Bus
 * events either reload match lists while resumed, or schedule one reload two seconds after an
 * anchor message of the same type.
 */
package com.meltetor.sports.main.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.Observer;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.meltetor.sports.anchor.AnchorInfo;
import com.meltetor.sports.base.event.TimeToRefreshScoreDataEvent;
import com.meltetor.sports.baselib.data.live.data.entity.Anchor;
import com.meltetor.sports.baselib.data.live.data.entity.AnchorHot;
import com.meltetor.sports.baselib.data.live.data.entity.AnchorHotGroup;
import com.meltetor.sports.baselib.utils.DefaultV;
import com.meltetor.sports.baselib.utils.utils.AnchorTitleBuilder;
import com.meltetor.sports.common.livedata.LiveDataResult;
import com.meltetor.sports.common.utils.CommondUtil;
import com.meltetor.sports.common.utils.SpUtil;
import com.meltetor.sports.main.anchor.adapter.AnchorsAdapter;
import com.meltetor.sports.main.vm.AnchorMatchVM;
import com.meltetor.sports.main.widget.AnchorHotLayout;

import java.util.ArrayList;
import java.util.List;

public class AnchorMatchFrament extends BaseAnchorFragment {

    /**
     * Wraps anchorList directly, so showAnchorData refills that same list in place and then calls
     * notifyDataSetChanged; replacing the list object would detach it from the adapter.
     */
    private AnchorsAdapter adapter;
    private String matchType;
    private String groupName;
    private AnchorMatchVM viewModel;
    private AnchorHotLayout hotLayout;
    private List<AnchorInfo> anchorList;
    /**
     * Set in onPause and cleared in loadOnResume; while true, incoming results do not re-arm
     * autoRefreshTask.
     */
    private boolean paused = false;

    /**
     * Posted on lifecycleHandler 300000 ms (five minutes) after each result and calls refreshData
     * rather than load.
     */
    private final Runnable autoRefreshTask = new Runnable() {
        @Override
        public void run() {
            viewModel.refreshData();
        }
    };

    /**
     * Resets the loading and refresh indicators, then builds the list from match-live anchors
     * followed by the list selected by matchType. Any other type adds only the match-live entries.
     * For example, matchType "2" with 3 live and 4 basketball entries yields 7 rows. Hot anchors
     * go only to the header group.
     */
    private void showAnchorData(Anchor result) {

        // Success makes the placeholder non-clickable, while the error path in bindEvent makes it
        // clickable again so that retry can work.
        placeholderView.setClickable(false);
        placeholderView.reset();
        refreshLayout.finishRefresh();
        secondPlaceholderView.setVisibility(View.GONE);

        if (result != null) {
            AnchorHotGroup hotGroup = new AnchorHotGroup();

            List<AnchorInfo> data = new ArrayList<>();
            // With an empty hot list, setHots is skipped, but the group still reaches the header
            // below.
            if (!result.getHotAnchorList().isEmpty()) {
                hotGroup.setHots(result.getHotAnchorList());
            }
            if (!result.getMatchLiveList().isEmpty()) {
                data.addAll(result.getMatchLiveList());
            }
            if ("1".equals(matchType)) {

                // 足球
                if (!result.getFootballMatch().isEmpty()) {
                    data.addAll(result.getFootballMatch());
                }
            } else if ("2".equals(matchType)) {

                // 篮球
                if (!result.getBasketballMatch().isEmpty()) {
                    data.addAll(result.getBasketballMatch());
                }
            } else if ("5".equals(matchType)) {

                // 网球
                if (!result.getTennisMatch().isEmpty()) {
                    data.addAll(result.getTennisMatch());
                }
            } else if ("3".equals(matchType)) {

                // 棒球
                if (!result.getBaseballMatch().isEmpty()) {
                    data.addAll(result.getBaseballMatch());
                }
            }

            hotGroup.setTitleInfo(AnchorTitleBuilder.buildTitle(groupName, matchType));

            // 数据修正
            viewModel.fixData(data);

            // 热门主播
            hotLayout.setHotGroup(hotGroup);

            // 类型为14时不显示新人主播
            if (!"14".equals(matchType)) {

                // 新人主播
                final List<AnchorInfo> rookieMatch = result.getRookieMatch();

                // 数据修正
                viewModel.fixData(rookieMatch);

                // 新人主播
                hotLayout.setRookieList(rookieMatch);
            }

            // 标题布局显示
            hotLayout.setTitleLayoutVisible(!data.isEmpty());

            // Refilling the list the adapter holds instead of assigning a new one keeps the
            // adapter bound to current data.
            anchorList.clear();
            anchorList.addAll(DefaultV.orEmptyList(data));
            adapter.notifyDataSetChanged();

            // A non-null result with no list rows still shows the empty page, even though the
            // header may hold hot or rookie anchors.
            if (data.isEmpty()) {
                showPageEmpty("暂无数据");
            }
        } else {
            // 显示无数据
            showPageEmpty("暂无数据");
        }
    }

    /**
     * Header items are cast to AnchorHot. The stored "riskFlag" preference, which defaults to
     * true, maps true to 0 and false to 1 for the last launchLive argument. A failed cast is
     * caught and printed.
     */
    private void onHotItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        try {
            final AnchorHot item = (AnchorHot) adapter.getItem(position);
            if (null != item) {
                launchLive(item.getAnchorId(), matchType, SpUtil.getBoolean("riskFlag", true) ? 0 : 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Needs no instance state; it only posts an empty string on the "switch_tab_event_rookie" bus
     * channel.
     */
    private static void onMoreClick(View view) {
        LiveEventBus.get("switch_tab_event_rookie", String.class).post("");
    }

    private void onRookieItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        final AnchorInfo item = (AnchorInfo) adapter.getItem(position);
        if (null != item) {
            launchLive(item);
        }
    }

    /**
     * Passes true so the full-page loading state shows while the retry runs.
     */
    private void onRetryClick(View v) {
        // 重试
        fetchData(true);
    }

    /**
     * Clears refreshPending only after fetchData runs, so anchor messages arriving within the
     * two-second window are dropped and cause at most one reload.
     */
    private final Runnable delayedRefreshTask = new Runnable() {

        @Override
        public void run() {
            fetchData(false);
            refreshPending = false;
        }
    };
    private boolean refreshPending;

    /**
     * A page request shows the full-page loader; pull-to-refresh and resume pass false and rely on
     * their own indicators. The null check covers calls made before initVM.
     */
    private void fetchData(boolean pageRequest) {
        if (pageRequest) {
            showPageLoading();
        }
        if (null != viewModel) {
            viewModel.load();
        }
    }

    /**
     * The two argument keys written here are read back in initVM.
     */
    public static AnchorMatchFrament newInstance(String matchType, String name) {
        AnchorMatchFrament frament = new AnchorMatchFrament();
        Bundle bundle = new Bundle();
        bundle.putString("matchType", matchType);
        bundle.putString("groupName", name);
        frament.setArguments(bundle);
        return frament;
    }

    @Override
    protected void onRefresh() {
        fetchData(false);
    }

    @Override
    protected void bindEvent() {
        super.bindEvent();
        // Carries the full page data. A failure resets the placeholders and refresh state, shows
        // the error page and makes the placeholder clickable for retry.
        viewModel.resultLiveData.observe(this, new Observer<LiveDataResult<Anchor>>() {
            @Override
            public void onChanged(LiveDataResult<Anchor> result) {
                finishLoadingMore();
                if (!paused) {
                    // Removing before posting keeps one pending auto refresh, so every delivery
                    // restarts the five-minute countdown.
                    lifecycleHandler.removeCallbacks(autoRefreshTask);
                    lifecycleHandler.postDelayed(autoRefreshTask, 300000L);
                }

                if (result != null) {
                    if (result.isSuccess()) {
                        showAnchorData(result.getData());
                    } else {
                        secondPlaceholderView.setVisibility(View.GONE);
                        placeholderView.reset();
                        refreshLayout.finishRefresh();
                        showPageError("网络出了小差，连接失败~");
                        placeholderView.setClickable(true);
                    }
                }
            }
        });

        // Updates only the rookie list. Null, failed or empty results return silently after
        // re-arming the timer, and type "14" skips the update.
        viewModel.anchorLiveData.observe(this, new Observer<LiveDataResult<Anchor>>() {
            @Override
            public void onChanged(LiveDataResult<Anchor> dataResult) {
                finishLoadingMore();
                if (!paused) {
                    lifecycleHandler.removeCallbacks(autoRefreshTask);
                    lifecycleHandler.postDelayed(autoRefreshTask, 300000L);
                }
                if (null == dataResult) {
                    return;
                }
                if (!dataResult.isSuccess() || null == dataResult.getData()) {
                    return;
                }

                // 类型为14时不显示新人主播
                if ("14".equals(matchType)) {
                    return;
                }

                // 新人主播
                final List<AnchorInfo> rookieMatch = dataResult.getData().getRookieMatch();
                // 数据修正
                viewModel.fixData(rookieMatch);
                // 新人主播
                hotLayout.setRookieList(rookieMatch);
            }
        });
        // Asks for a match-list reload only while the fragment is resumed, so background tabs
        // ignore the event.
        LiveEventBus.get("KEY_REFRESH_RATE_30S", TimeToRefreshScoreDataEvent.class).observe(this, new Observer<TimeToRefreshScoreDataEvent>() {
            @Override
            public void onChanged(TimeToRefreshScoreDataEvent timeToRefreshScoreDataEvent) {
                if (isResumed() && null != viewModel) {
                    viewModel.reloadMatchList();
                }
            }
        });
        // Reacts only to messages whose live type equals this fragment's matchType, and debounces
        // them through refreshPending and delayedRefreshTask.
        LiveEventBus.get("KEY_IMReceiveAnchorInfoMessageObserver", AnchorInfo.class).observe(this, new Observer<AnchorInfo>() {
            @Override
            public void onChanged(AnchorInfo anchorInfo) {
                if (null != anchorInfo) {
                    if (anchorInfo.getLiveType().equals(matchType)) {
                        if (lifecycleHandler != null) {
                            if (!refreshPending) {
                                lifecycleHandler.removeCallbacks(delayedRefreshTask);
                                lifecycleHandler.postDelayed(delayedRefreshTask, 2000L);
                                refreshPending = true;
                            }
                        }
                    }

                }

            }
        });
        hotLayout.setOnItemClickListener((adapter, view, position) -> onHotItemClick(adapter, view, position));
        hotLayout.setMoreOnClickListener(AnchorMatchFrament::onMoreClick);
        hotLayout.setRookieOnItemClickListener((adapter, view, position) -> onRookieItemClick(adapter, view, position));
        // Opens the tapped list anchor; a bad cast or launch error is caught and printed.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                try {
                    final AnchorInfo item = (AnchorInfo) adapter.getItem(position);
                    if (null != item) {
                        launchLive(item);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        fetchData(true);
    }

    @Override
    public void initVM() {
        Bundle arguments = getArguments();
        // Missing arguments fall back to an empty Bundle, giving empty matchType and groupName, so
        // no sport-specific list is ever added.
        if (arguments == null) arguments = new Bundle();
        matchType = arguments.getString("matchType", "");
        groupName = arguments.getString("groupName", "");
        // The view model is created and given matchType here, before initData or any bus event can
        // trigger a load.
        viewModel = getViewModel(AnchorMatchVM.class);

        // 比赛类型参数设置
        viewModel.setMatchType(matchType);
    }

    @Override
    protected void initView() {
        super.initView();
        recyclerView.setPadding(0, CommondUtil.dp2px(0), 0, 0);
        placeholderView.setPageErrorRetryListener(this::onRetryClick);

        anchorList = new ArrayList<>();
        adapter = new AnchorsAdapter(anchorList);
        adapter.setHasStableIds(true);

        // Built with matchType, so it depends on initVM having already read the arguments.
        hotLayout = new AnchorHotLayout(getActivity(), matchType);

        recyclerView.setAdapter(adapter);
    }

    /**
     * The inherited needRefresh flag chooses a full load over refreshData and is then reset.
     * Clearing paused lets the next result re-arm the auto refresh.
     */
    @Override
    protected void loadOnResume() {
        paused = false;
        if (needRefresh) {
            fetchData(false);
        } else {
            viewModel.refreshData();
        }
        needRefresh = false;
    }

    /**
     * Cancels the pending auto refresh so that no five-minute reload fires while the fragment is
     * in the background.
     */
    @Override
    public void onPause() {
        super.onPause();
        paused = true;
        lifecycleHandler.removeCallbacks(autoRefreshTask);
    }

}
