/*
 * Shared basketball score-list page (sport type 2) that keeps a MatchFilterConfig, turns it into
 * request parameters and patches the rows it shows from LiveEventBus events. initView builds the
 * default filter from MatchFilterConstants, saves it to MatchHomeDataManager and starts a load. It
 * then maps the config to a filter type (1 for all, 3 for id 21, 2 otherwise) and only after that
 * creates the MatchStateUpdateHelper for the adapter. Tab changes and league-config events rewrite
 * filterConfig and reload. observeEvent subscribes to attention, item-change, status, refresh,
 * settings and score-animation events; the three observeForever subscriptions are removed in
 * onDestroyView.
 */
package com.meltetor.sports.sdty.ui.match.scorelist.ui.basketball;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.Observer;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.github.skin.support.content.res.SkinCompatResources;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.scorenet.sncomponent.loglib.Logan;
import com.meltetor.sports.baselib.api.data.NotifyItemChangedEvent;
import com.meltetor.sports.baselib.constant.RouterIntent;
import com.meltetor.sports.baselib.data.MatchEnum;
import com.meltetor.sports.baselib.data.MatchItem;
import com.meltetor.sports.baselib.data.match.ConstantStatusCode;
import com.meltetor.sports.baselib.data.match.MatchFilterConfig;
import com.meltetor.sports.baselib.data.match.MatchScheduleListItemBean;
import com.meltetor.sports.baselib.utils.AppUtils;
import com.meltetor.sports.baselib.utils.ListUtil;
import com.meltetor.sports.common.api.UpdateDataCallback;
import com.meltetor.sports.common.api.encrypt.StringChartEncrypt;
import com.meltetor.sports.common.im.entity.PsScoreBasketball;
import com.meltetor.sports.common.im.entity.PsStatus;
import com.meltetor.sports.common.utils.OnMultiClickListener;
import com.meltetor.sports.common.utils.SpUtil;
import com.meltetor.sports.common.widget.FilterHeaderView;
import com.meltetor.sports.manager.MatchListManager;
import com.meltetor.sports.rxjava.RxJavaUtils;
import com.meltetor.sports.rxjava.task.RxAsyncTask;
import com.meltetor.sports.sdty.R;
import com.meltetor.sports.sdty.common.MatchFilterConstants;
import com.meltetor.sports.sdty.common.event.AttentionMatchsEvent;
import com.meltetor.sports.sdty.common.event.MatchSettingEvent;
import com.meltetor.sports.sdty.component.manager.ScoreAnimationHelper;
import com.meltetor.sports.sdty.data.MatchEventFilterLeagueConfig;
import com.meltetor.sports.sdty.data.MatchScheduleScoreBean;
import com.meltetor.sports.sdty.ui.match.manager.MatchHomeDataManager;
import com.meltetor.sports.sdty.ui.match.scorelist.ui.BaseScoreListFragment;
import com.meltetor.sports.sdty.ui.match.scorelist.ui.FilterHandlerHelper;
import com.meltetor.sports.sdty.ui.match.scorelist.ui.MatchStateUpdateHelper;
import com.meltetor.sports.sdty.ui.match.scorelist.vm.RefreshType;
import com.meltetor.sports.sdty.ui.match.scorelist.vm.ScoreListUtil;
import com.meltetor.sports.sdty.util.ScoreTabUtil;
import com.meltetor.sports.sdty.utils.Constants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseBasketballFragment extends BaseScoreListFragment {

    protected MatchFilterConfig filterConfig;
    private FilterHeaderView filterHeaderView2;
    /**
     * Only subclasses set this in onResume and onPause; it is read by the KEY_DataRefresh
     * observer.
     */
    protected boolean isResumed2 = false;

    /**
     * Updates the follow flag in place without a reload. Events for other sports are skipped, and
     * so is everything while needRefreshOnEvent is true. Each match row gets focus 1 if its
     * matchId is in event.matchIds and 0 otherwise; for example, matchIds {7} sets row 7 to 1 and
     * every other row to 0. Then the whole adapter rebinds.
     */
    Observer<AttentionMatchsEvent> attentionObserver = new Observer<AttentionMatchsEvent>() {
        @Override
        public void onChanged(AttentionMatchsEvent event) {
            if (event == null || event.sportType != getSportType() || needRefreshOnEvent()) {
                return;
            }

            BaseQuickAdapter adapter = getAdapter();
            if (adapter == null) {
                return;
            }
            List dataList = adapter.getData();
            if (dataList == null) {
                return;
            }
            for (Object item : dataList) {
                if (item instanceof MatchScheduleScoreBean) {
                    MatchScheduleScoreBean matchBean = (MatchScheduleScoreBean) item;
                    matchBean.getMatch().focus = event.matchIds.contains(matchBean.getMatch().matchId) ? 1 : 0;
                }
            }
            adapter.notifyDataSetChanged();
        }
    };
    private Observer<MatchSettingEvent> matchSettingObserver = event -> onBasketballSettingChanged(event);
    /**
     * Pushed match changes are handed with the current list to the inherited updateItemsByMatch,
     * whose callback receives the bean to replace and its position; events for other sports are
     * dropped first.
     */
    Observer<NotifyItemChangedEvent> notifyItemChangedObserver = new Observer<NotifyItemChangedEvent>() {
        @Override
        public void onChanged(final NotifyItemChangedEvent notifyEvent) {
            if (notifyEvent == null) {
                return;
            }
            if (notifyEvent.getSportType() != getSportType()) {
                return;
            }
            updateItemsByMatch(getDataList(),
                    notifyEvent,
                    new UpdateDataCallback<MatchScheduleScoreBean, NotifyItemChangedEvent>() {

                        @Override
                        public void onDataUpdated(MatchScheduleScoreBean data, NotifyItemChangedEvent event, int position) {
                            MatchScheduleListItemBean match = notifyEvent.getMatchListItemBean();
                            try {
                                // The whole match bean is replaced by the pushed one. When the
                                // event is flagged as a status change, matchStateHelper also moves
                                // the row to its new status group. Any exception from these steps
                                // is only printed and does not escape the observer.
                                data.match = match;
                                // 状态变化
                                if (notifyEvent.isStatus()) {
                                    matchStateHelper.moveMatchToStatus(position, match.getStatus());
                                }
                                Logan.log("=======>>>>> 比分变化 " + ConstantStatusCode.getBallNameBySportType(getSportType())
                                        + "  角标：" + position + "   " + match.hostTeamScore + " " + match.guestTeamScore);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
            );
        }
    };
    /**
     * Applies live clock/status pushes only while the fragment is RESUMED and the list is not
     * empty, and only to rows near the visible window.
     */
    Observer<PsStatus> psStatusObserver = new Observer<PsStatus>() {
        @Override
        public void onChanged(PsStatus psStatus) {
            if (psStatus == null) {
                return;
            }
            if (getLifecycle().getCurrentState() != Lifecycle.State.RESUMED) {
                return;
            }
            if (ListUtil.isEmpty(getDataList())) {
                return;
            }

            // The window runs from one row above the first visible row to lastVisibleItem, capped
            // at the last index. Example: first 4, last 12, size 30 scans rows 3 to 12; with size
            // 10 it scans rows 3 to 9.
            int startIndex = firstVisibleItem > 0 ? firstVisibleItem - 1 : 0;
            int endIndex = getDataList().size() > lastVisibleItem ? lastVisibleItem : getDataList().size() - 1;
            // The worker thread writes status, timePlayed and statusCode into the matching beans
            // and collects their indices. The UI thread then notifies only those rows.
            RxJavaUtils.execute(new RxAsyncTask<List<MultiItemEntity>, List<Integer>>(getDataList()) {
                @Override
                public List<Integer> doInThread(List<MultiItemEntity> dataList) {
                    List<Integer> indexList = new ArrayList<>();
                    for (int i = startIndex; i <= endIndex; i++) {
                        MultiItemEntity entity = dataList.get(i);
                        if (entity instanceof MatchScheduleScoreBean) {
                            MatchScheduleScoreBean scheduleScoreBean = (MatchScheduleScoreBean) entity;
                            if (scheduleScoreBean.match != null) {
                                if (psStatus.getMatchId() == scheduleScoreBean.match.matchId) {
                                    try {
                                        scheduleScoreBean.match.status = psStatus.getStatus();
                                        scheduleScoreBean.match.timePlayed = psStatus.getTimePlayed();
                                        scheduleScoreBean.match.statusCode = psStatus.getStatusCode();
                                        indexList.add(i);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                    }
                    return indexList;
                }

                @Override
                public void doInUIThread(List<Integer> indexList) {
                    if (getAdapter() != null) {
                        for (Integer index : indexList) {
                            // Passing changeTimePayload makes this a partial update with a payload
                            // rather than a plain full rebind of the row.
                            getAdapter().notifyItemChanged(index, ScoreBasketballAdapter.changeTimePayload);
                        }
                    }
                }
            });
        }
    };
    ScoreAnimationHelper scoreAnimationHelper = null;
    protected FilterHandlerHelper filterHandlerHelper = new FilterHandlerHelper();
    private MatchStateUpdateHelper matchStateHelper;
    private Observer<Boolean> dataRefreshObserver;

    /**
     * The sort setting reloads without a loading indicator. Rank-display and language settings
     * only rebind the existing rows. Events for other sports or with other keys do nothing.
     */
    private void onBasketballSettingChanged(MatchSettingEvent event) {
        if (event == null) {
            return;
        }
        if (event.getSportType() != getSportType()) {
            return;
        }
        String key = event.getKey();
        switch (key) {
            case "b_matchSort_basket":
                refreshData(RefreshType.NO_LOADING);
                break;
            case "b_matchRankShow_basket":
            case "b_language_basket":
                getAdapter().notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    /**
     * Subscribed on the football settings key. Unlike the basketball handler, it has no null or
     * sport-type check: the index-type key rebinds the rows and the company key reloads quietly.
     */
    private void onFootballSettingChanged(MatchSettingEvent event) {
        String key = event.getKey();
        switch (key) {
            case "f_index_type":
                getAdapter().notifyDataSetChanged();
                break;
            case "f_odd_company_id":
                refreshData(RefreshType.NO_LOADING);
                break;
            default:
                break;
        }
    }

    /**
     * The default comes from the fixed sport type 2 and whatever page type the subclass reports,
     * so AllBasketballFragment with a non-zero index gets the page type 5 config.
     */
    private MatchFilterConfig createDefaultFilterConfig() {
        return MatchFilterConstants.getFilterConfig(getSportType(), getPageType());
    }

    protected int getTabId() {
        return tabIndex;
    }

    /**
     * The new config applies only when its status maps to this tab's key and needRefreshOnEvent is
     * false. In that case it replaces filterConfig, starts a filter reload and sets the filter
     * type (all → 1, id 21 → 3, id 10 → 2, else 1). On the "going" tab a non-matching config still
     * triggers a reload with the current filter.
     */
    @Override
    public void onLeagueConfigChanged(MatchEventFilterLeagueConfig config, boolean isShow) {
        super.onLeagueConfigChanged(config, isShow);
        if (getSportType() != config.getSportType()) {
            return;
        }
        String currentKey = ScoreListUtil.getTabKey(getTabId());
        String statusKey = ScoreListUtil.getStatusKey(config.getMacthFilterConfig().getStatus());
        if (currentKey.equals(statusKey) && !needRefreshOnEvent()) {
            filterConfig = config.getMacthFilterConfig();
            // Only page types 0 and 2 save the filter to MatchHomeDataManager, stamped with the
            // current time.
            if (getPageType() == 0 || 2 == getPageType()) {
                MatchHomeDataManager.getInstance().saveFilter(filterConfig, System.currentTimeMillis());
            }
            this.loadNetData(RefreshType.FILTER_LOADING);
            if (filterConfig.isAll) {
                onFilterTypeChanged(1);
            } else if (filterConfig.getId() == 21) {
                onFilterTypeChanged(3);
            } else if (filterConfig.getId() == 10) {
                onFilterTypeChanged(2);
            } else {
                onFilterTypeChanged(1);
            }
        } else if ("going".equals(currentKey)) {
            loadNetData(RefreshType.FILTER_LOADING);
        }
    }

    /**
     * Does nothing before initView has set filterConfig. The three known tab codes set id 0, 10 or
     * 21 with a matching name; any other code keeps the previous id and name but still clears the
     * tab and league lists. The config is then persisted, the filter type is mapped, and the page
     * shows loading and reloads.
     */
    @Override
    protected void onTabChanged(int tabType) {
        if (this.filterConfig == null) {
            return;
        }
        if (tabType == MatchEnum.ALL_BASKETBALL.code) {
            this.filterConfig.isAll = true;
            this.filterConfig.id = 0;
            this.filterConfig.name = "篮球-全部";
        } else if (tabType == MatchEnum.HOT_BASKETBALL.code) {
            this.filterConfig.isAll = false;
            this.filterConfig.id = 10;
            this.filterConfig.name = "篮球-热门";
        } else if (tabType == MatchEnum.SEARCH.code) {
            this.filterConfig.isAll = false;
            this.filterConfig.id = 21;
            this.filterConfig.name = "篮球-" + StringChartEncrypt.chartString007;
        }
        this.filterConfig.tabIdList = null;
        this.filterConfig.leagueIdList = null;
        this.filterConfig.saveType = 1;
        MatchFilterConstants.saveFilterConfig(getSportType(), getPageType(), this.filterConfig);
        if (this.filterConfig.isAll) {
            onFilterTypeChanged(1);
        } else if (this.filterConfig.getId() == 21) {
            onFilterTypeChanged(3);
        } else {
            onFilterTypeChanged(2);
        }
        showPageLoading();
        loadNetData(RefreshType.FILTER_LOADING);
        // Read-modify-write of the JSON map in KEY_SCORE_FILTER: other keys are kept and only key
        // "2" gets the new name. A null parse result starts a fresh map.
        Map map = (Map) JSON.parse(SpUtil.getString("KEY_SCORE_FILTER"));
        if (map == null) {
            map = new HashMap<>();
        }
        map.put(String.valueOf(2), this.filterConfig.name);
        SpUtil.putString("KEY_SCORE_FILTER", JSON.toJSONString(map));
    }

    @Override
    protected void initView() {
        super.initView();
        // The default filter is saved and a load is started before the filter type is chosen: a
        // null or all config gives 1, id 21 gives 3 and any other id gives 2.
        filterConfig = createDefaultFilterConfig();
        MatchHomeDataManager.getInstance().saveFilter(filterConfig, System.currentTimeMillis());
        loadNetData(RefreshType.FILTER_LOADING);
        if (filterConfig != null) {
            Log.d("matchFilterConfig", JSON.toJSONString(filterConfig));
        } else {
            Log.d("matchFilterConfig", "null");
        }
        if (filterConfig == null || filterConfig.isAll) {
            onFilterTypeChanged(1);
        } else if (filterConfig.getId() == 21) {
            onFilterTypeChanged(3);
        } else {
            onFilterTypeChanged(2);
        }
        // matchStateHelper is only assigned here, so the item-changed callback's status move
        // depends on initView having run.
        matchStateHelper = new MatchStateUpdateHelper(getAdapter());
    }

    @Override
    protected BaseQuickAdapter<MultiItemEntity, BaseViewHolder> createAdapter() {
        return new ScoreBasketballAdapter(tabIndex, getDataList());
    }

    @Override
    @CallSuper
    protected void observeEvent() {
        super.observeEvent();
        // Observers registered with observe(this) follow this fragment's lifecycle. The ones
        // registered with observeForever stay active until onDestroyView removes them, which is
        // why their instances are kept in fields.
        LiveEventBus.get("key_MatchEventFilterLeagueConfig", MatchEventFilterLeagueConfig.class).observe(this, filterConfigObserver);
        LiveEventBus.get("key_setting_event_basketball", MatchSettingEvent.class).observe(this, matchSettingObserver);
        LiveEventBus.get("KEY_MatchAttDatas", AttentionMatchsEvent.class).observeForever(attentionObserver);
        LiveEventBus.get("key_notifyItemChanged", NotifyItemChangedEvent.class).observeForever(notifyItemChangedObserver);
        LiveEventBus.get("KEY_REFRESH_BASKETBALL_LIST_TIME", PsStatus.class).observe(this, psStatusObserver);
        // Kept in a field so onDestroyView can unregister it. It acts only while isResumed2 is
        // true and a RecyclerView exists. It scrolls to the top when the list is not already
        // there, then starts the refresh layout's auto-refresh.
        LiveEventBus.get("KEY_DataRefresh", Boolean.class).observeForever(dataRefreshObserver = new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (!isResumed2) {
                    return;
                }
                if (getRecyclerView() == null) {
                    return;
                }
                try {
                    if (getRecyclerView().canScrollVertically(-1)) {
                        getRecyclerView().scrollToPosition(0);
                    }
                    getRefreshLayout().autoRefresh();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        LiveEventBus.get("key_setting_event_football", MatchSettingEvent.class).observe(this, event -> onFootballSettingChanged(event));
        // Score-push popup. A match id already in ScoreAnimationHelper.expiryCache is ignored, and
        // so is a push that canShowAnimation rejects for sport 2. Otherwise the helper is created
        // lazily, a popup view is inflated, given the chapter text and the score, and added. It is
        // removed after 5000 ms, and tapping it opens the match page.
        LiveEventBus.get("KEY_LIVE_DETAIL_ORIENTATION_CHANGED_BASKETBALL", PsScoreBasketball.class).observe(this, new Observer<PsScoreBasketball>() {
            private void removeAnimatedView(View view, PsScoreBasketball psScore) {
                scoreAnimationHelper.dismissView(view);
                // Dismissing the view also drops the match id from footballScores.
                scoreAnimationHelper.footballScores.remove(Integer.valueOf(psScore.pushScore.getMatchId()));
            }

            @Override
            public void onChanged(PsScoreBasketball psScore) {
                // 过滤重复推送
                if (ScoreAnimationHelper.expiryCache.containsKey(psScore.getMatchId() + "")) {
                    return;
                }
                ScoreAnimationHelper.expiryCache.put(psScore.getMatchId() + "", "");
                // 计算是否是自己关注的直播
                List<MatchItem> list = MatchListManager.getInstance().getMatches(2);
                boolean isAttention = false;
                // The loop does not stop at the first hit; isAttention only ever turns true, so
                // the result is the same.
                for (MatchItem match : list) {
                    if (match.getMatchId().equals(String.valueOf(psScore.getMatchId()))) {
                        isAttention = true;
                    }
                }
                if (!ScoreAnimationHelper.canShowAnimation(psScore.getMatchId(), 2, isAttention, getActivity())) {
                    return;
                }
                if (scoreAnimationHelper == null) {
                    scoreAnimationHelper = new ScoreAnimationHelper(getActivity());
                }
                final View view = getActivity().getLayoutInflater().inflate(R.layout.oru, null);
                view.findViewById(R.id.qB2).setBackground(SkinCompatResources.getDrawable(mContext, R.drawable.lw1));
                TextView tvStatus = view.findViewById(R.id.qB);
                tvStatus.setText("" + psScore.basketBallChapter);
                scoreAnimationHelper.bindScoreView(psScore.pushScore, view);
                AppUtils.runOnMainThreadDelayed(() -> removeAnimatedView(view, psScore), 5 * 1000L);
                scoreAnimationHelper.addAnimatedView(view);
                view.findViewById(R.id.qBh).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        RouterIntent.startMatchActivity(getContext(), psScore.matchId, 2);
                    }
                });
            }
        });
    }

    /**
     * Only the observeForever subscriptions need explicit removal here. dataRefreshObserver is
     * checked for null because it is only assigned when observeEvent runs.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LiveEventBus.get("KEY_MatchAttDatas", AttentionMatchsEvent.class).removeObserver(attentionObserver);
        LiveEventBus.get("key_notifyItemChanged", NotifyItemChangedEvent.class).removeObserver(notifyItemChangedObserver);
        if (dataRefreshObserver != null) {
            LiveEventBus.get("KEY_DataRefresh", Boolean.class).removeObserver(dataRefreshObserver);
        }
    }

    /**
     * Built once, initialised and hidden with GONE; later calls return the same instance.
     */
    @Override
    public FilterHeaderView createHeaderView() {
        if (filterHeaderView2 == null) {
            filterHeaderView2 = new FilterHeaderView(getContext());
            filterHeaderView2.init();
            filterHeaderView2.setVisibility(View.GONE);
        }
        return filterHeaderView2;
    }

    @Override
    protected Map<String, Object> getRequestParams() {
        // Each request first resets filterConfig to the stored default from MatchFilterConstants,
        // discarding in-memory edits that were not saved there.
        filterConfig = refreshFilterConfig();
        Map<String, Object> requestParams = ScoreListUtil.buildRequestParams(this, filterConfig);
        // The tab filter is added to the parameters only when needLeagueFilter is set.
        if (needLeagueFilter) {
            ScoreTabUtil.instance.applyTabFilter(requestParams);
        }
        return requestParams;
    }

    @Override
    public int getTopOffset() {
        // The offset is 1 while the ScoreBasketballSet setting is enabled and 2 otherwise.
        return Constants.ScoreBasketballSet.instance.isEnabled() ? 1 : 2;
    }

    @Override
    protected void processClick(View view) {

    }

    @Override
    public int getSportType() {
        return 2;
    }

    @Override
    public int getPageType() {
        return 0;
    }

    public MatchFilterConfig refreshFilterConfig() {
        filterConfig = createDefaultFilterConfig();
        return filterConfig;
    }
}
