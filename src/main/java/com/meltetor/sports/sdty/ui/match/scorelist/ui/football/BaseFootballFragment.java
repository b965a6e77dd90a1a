/*
 * Shared base for football score-list pages, with sport type fixed at 1. initView loads a saved
 * MatchFilterConfig and maps it to a filter type: all gives 1, id 6 gives 3, id 9 gives 2, and
 * anything else gives 1. League-config events and tab changes rewrite that config, publish it to
 * MatchHomeDataManager, persist it and reload; getRequestParams later prefers the published copy.
 * Event-bus subscriptions are made in observeEvent. The filter and setting observers follow the
 * lifecycle, while the attention, item-changed and refresh observers are registered forever and
 * must be removed in onDestroyView.
 */
package com.meltetor.sports.sdty.ui.match.scorelist.ui.football;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.lifecycle.Observer;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.meltetor.sports.baselib.api.data.NotifyItemChangedEvent;
import com.meltetor.sports.baselib.data.MatchEnum;
import com.meltetor.sports.baselib.data.match.MatchFilterConfig;
import com.meltetor.sports.baselib.data.match.MatchScheduleListItemBean;
import com.meltetor.sports.common.api.UpdateDataCallback;
import com.meltetor.sports.common.api.encrypt.StringChartEncrypt;
import com.meltetor.sports.common.utils.SpUtil;
import com.meltetor.sports.common.widget.FilterHeaderView;
import com.meltetor.sports.sdty.common.MatchFilterConstants;
import com.meltetor.sports.sdty.common.event.AttentionMatchsEvent;
import com.meltetor.sports.sdty.common.event.MatchSettingEvent;
import com.meltetor.sports.sdty.data.MatchEventFilterLeagueConfig;
import com.meltetor.sports.sdty.data.MatchScheduleScoreBean;
import com.meltetor.sports.sdty.ui.match.manager.MatchHomeDataManager;
import com.meltetor.sports.sdty.ui.match.scorelist.ui.BaseScoreListFragment;
import com.meltetor.sports.sdty.ui.match.scorelist.ui.FilterHandlerHelper;
import com.meltetor.sports.sdty.ui.match.scorelist.vm.RefreshType;
import com.meltetor.sports.sdty.ui.match.scorelist.vm.ScoreListUtil;
import com.meltetor.sports.sdty.util.ScoreTabUtil;
import com.meltetor.sports.sdty.utils.Constants;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseFootballFragment extends BaseScoreListFragment {

    /**
     * True between onResume and onPause; the refresh event acts only while it holds, so a page
     * that is not resumed does not scroll or refresh.
     */
    protected boolean isResumed3 = false;

    @Override
    public int getSportType() {
        return 1;
    }

    @Override
    public int getPageType() {
        return 0;
    }

    @Override
    public FilterHeaderView createHeaderView() {
        // Created lazily and kept, so later calls return the same hidden header instead of
        // building a new one.
        if (filterHeaderView3 == null) {
            filterHeaderView3 = new FilterHeaderView(getContext());
            filterHeaderView3.init();
            filterHeaderView3.setVisibility(View.GONE);
        }
        return filterHeaderView3;
    }

    private FilterHeaderView filterHeaderView3;
    /**
     * Mirrors followed-match ids onto the loaded rows: each MatchScheduleScoreBean gets focus 1 if
     * its matchId is in the event's list and 0 otherwise, then the adapter redraws. Events for
     * other sports, and pages whose needRefreshOnEvent returns true, are ignored.
     */
    Observer<AttentionMatchsEvent> attentionObserver = new Observer<AttentionMatchsEvent>() {
        @Override
        public void onChanged(AttentionMatchsEvent attentionMatchsEvent) {
            if (attentionMatchsEvent != null && attentionMatchsEvent.sportType == getSportType()
                    && !needRefreshOnEvent()) {
                BaseQuickAdapter adapter = getAdapter();
                if(adapter==null){
                    return;
                }
                @SuppressWarnings("unchecked")
                List<MultiItemEntity> dataList = adapter.getData();
                for (MultiItemEntity entity : dataList) {
                    if (entity instanceof MatchScheduleScoreBean) {
                        MatchScheduleScoreBean scoreBean = (MatchScheduleScoreBean) entity;
                        scoreBean.getMatch().focus = attentionMatchsEvent.matchIds
                                .contains(scoreBean.getMatch().matchId) ? 1 : 0;
                    }
                }
                adapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * Acts only when the event's sport, this page's sport and the home screen's current sport all
     * match and a data list exists. The callback copies host and guest scores from the event's
     * match onto the row, and a null match leaves the row as it was.
     */
    Observer<NotifyItemChangedEvent> itemChangedObserver = new Observer<NotifyItemChangedEvent>() {
        @Override
        public void onChanged(final NotifyItemChangedEvent changedEvent) {
            if(changedEvent != null && changedEvent.getSportType() == getSportType()
                    && getSportType() == MatchHomeDataManager.getInstance().getCurrentSportType() && getDataList() != null) {
                updateItemsByMatch(getDataList(), changedEvent, new UpdateDataCallback<MatchScheduleScoreBean, NotifyItemChangedEvent>() {
                    @Override
                    public void onDataUpdated(MatchScheduleScoreBean data, NotifyItemChangedEvent notifyItemChangedEvent, int position) {
                        MatchScheduleListItemBean match = changedEvent.getMatchListItemBean();
                        if (match != null) {
                            data.match.hostTeamScore = match.hostTeamScore;
                            data.match.guestTeamScore = match.guestTeamScore;
                        }
                    }
                });
            }
        }
    };

    /**
     * Kept so the exact instance registered with observeForever can be removed in onDestroyView;
     * the null check there covers a view destroyed before observeEvent ran.
     */
    private Observer<Boolean> dataRefreshObserver;

    /**
     * The filter and setting observers follow this fragment's lifecycle. The attention,
     * item-changed and refresh observers use observeForever and are removed in onDestroyView.
     */
    @Override
    @CallSuper
    protected void observeEvent() {
        super.observeEvent();
        LiveEventBus.get("key_MatchEventFilterLeagueConfig", MatchEventFilterLeagueConfig.class)
                .observe(this, filterConfigObserver);
        LiveEventBus.get("key_setting_event_football", MatchSettingEvent.class)
                .observe(this, settingObserver);
        LiveEventBus.get("KEY_MatchAttDatas", AttentionMatchsEvent.class)
                .observeForever(attentionObserver);
        LiveEventBus.get("key_notifyItemChanged", NotifyItemChangedEvent.class)
                .observeForever(itemChangedObserver);
        LiveEventBus.get("KEY_DataRefresh", Boolean.class).observeForever(dataRefreshObserver = new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isAutoRefresh) {
                // canScrollVertically(-1) is true when content lies above, so the list jumps to
                // the top before the pull-to-refresh is triggered. Exceptions are printed and not
                // rethrown.
                if (isResumed3 && getRecyclerView() != null) {
                    try {
                        if (getRecyclerView().canScrollVertically(-1)) {
                            getRecyclerView().scrollToPosition(0);
                        }
                        getRefreshLayout().autoRefresh();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }


    protected MatchFilterConfig filterConfig;

    protected FilterHandlerHelper filterHandler;

    public BaseFootballFragment() {
        filterHandler = new FilterHandlerHelper();
    }

    @Override
    protected void processClick(View v) {

    }

    private Observer<MatchSettingEvent> settingObserver = event -> onSettingChanged(event);

    /**
     * Events for other sports are dropped. Sort changes reload without a loader, and rank, card
     * and language toggles only redraw. Index-type redraws and odds-company reloads apply only to
     * tabs 0 and 2, and unknown keys do nothing.
     */
    private void onSettingChanged(MatchSettingEvent event) {
        if (event == null || event.getSportType() != getSportType()) {
            return;
        }
        switch (event.getKey()) {
            case "f_matchSort":
                refreshData(RefreshType.NO_LOADING);
                break;
            case "f_matchRankShow":
            case "f_matchRedYellowShow":
            case "f_language":
                try {
                    getAdapter().notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case "f_index_type":
                if (0 == getIndex() || 2 == getIndex()) {
                    try {
                        getAdapter().notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case "f_odd_company_id":
                if (0 == getIndex() || 2 == getIndex()) {
                    refreshData(RefreshType.NO_LOADING);
                }
                break;
        }
    }


    /**
     * Reads the persisted config for the pair of sport 1 and this page type; the result may be
     * null, which initView treats as "all".
     */
    private MatchFilterConfig loadFilterConfig() {
        return MatchFilterConstants.getFilterConfig(getSportType(), getPageType());
    }

    @Override
    public void onLeagueConfigChanged(MatchEventFilterLeagueConfig event, boolean fromSetting) {
        // After the superclass handles the event, events for other sports are ignored. If the
        // event's status tab differs from this tab, or the page reloads on events, only a "going"
        // tab reloads and nothing is saved. Otherwise the config is adopted, published for page
        // types 0 and 2, persisted and reloaded. The filter type is then set, so a non-all config
        // with id 9 gives type 2.
        super.onLeagueConfigChanged(event, fromSetting);
        if (getSportType() == event.getSportType()) {
            String tabType = ScoreListUtil.getTabType(getIndex());
            String filterTabType = ScoreListUtil.getStatusTabType(event.getMacthFilterConfig().getStatus());
            if (!tabType.equals(filterTabType) || needRefreshOnEvent()) {
                if ("going".equals(tabType)) {
                    loadNetData(RefreshType.FILTER_LOADING);
                }
                return;
            }
            filterConfig = event.getMacthFilterConfig();
            if (getPageType() == 0 || 2 == getPageType()){
                MatchHomeDataManager.getInstance().setFilterConfig(filterConfig, System.currentTimeMillis());
            }
            MatchFilterConstants.saveFilterConfig(getSportType(), getPageType(), filterConfig);
            loadNetData(RefreshType.FILTER_LOADING);
            if (filterConfig.isAll) {
                onFilterTypeChanged(1);
            } else if (filterConfig.getId().intValue() == 6) {
                onFilterTypeChanged(3);
            } else if (filterConfig.getId().intValue() == 9) {
                onFilterTypeChanged(2);
            } else {
                onFilterTypeChanged(1);
            }
        }
    }

    @Override
    protected void onTabChanged(int index) {
        // Does nothing until initView has loaded a config.
        if (filterConfig == null) {
            return;
        }
        // The all, hot and search tabs get ids 0, 9 and 6. An index that matches none of them
        // keeps its old id and name but still loses its tab and league lists below.
        if (index == MatchEnum.ALL_FOOTBALL.code) {
            filterConfig.isAll = true;
            filterConfig.id = 0;
            filterConfig.name = "足球-全部";
        } else if (index == MatchEnum.HOT_FOOTBALL.code) {
            filterConfig.isAll = false;
            filterConfig.id = 9;
            filterConfig.name = "足球-热门";
        } else if (index == MatchEnum.SEARCH.code) {
            filterConfig.isAll = false;
            filterConfig.id = 6;
            filterConfig.name = "足球-" + StringChartEncrypt.chartString007;
        }
        filterConfig.tabIdList = null;
        filterConfig.leagueIdList = null;
        filterConfig.saveType = 1;
        MatchHomeDataManager.getInstance().setFilterConfig(filterConfig, System.currentTimeMillis());
        MatchFilterConstants.saveFilterConfig(getSportType(), getPageType(), filterConfig);
        // Unlike initView, any non-all id other than 6 maps to filter type 2 here, so an id of 0
        // with isAll false also gives 2.
        if (filterConfig.isAll) {
            onFilterTypeChanged(1);
        } else if (filterConfig.getId().intValue() == 6) {
            onFilterTypeChanged(3);
        } else {
            onFilterTypeChanged(2);
        }
        showPageLoading();
        loadNetData(RefreshType.FILTER_LOADING);
        //保存筛选信息
        String json = SpUtil.getString("KEY_SCORE_FILTER");
        Map<String, String> map = (Map<String, String>) JSON.parse(json);
        if (map == null) {
            map = new HashMap<>();
        }
        map.put(String.valueOf(1), filterConfig.name);
        SpUtil.putString("KEY_SCORE_FILTER", JSON.toJSONString(map));
    }

    @Override
    protected void initView() {
        super.initView();
        // A null config, for example when nothing was saved, falls into the "all" branch and gets
        // filter type 1.
        filterConfig = loadFilterConfig();
        if (filterConfig == null || filterConfig.isAll) {
            onFilterTypeChanged(1);
        } else if (filterConfig.getId().intValue() == 6) {
            onFilterTypeChanged(3);
        } else if (filterConfig.getId().intValue() == 9) {
            onFilterTypeChanged(2);
        } else {
            onFilterTypeChanged(1);
        }
    }

    @Override
    protected BaseQuickAdapter<MultiItemEntity, BaseViewHolder> createAdapter() {
        return new ScoreFootballAdapter(tabIndex, getDataList(), getContext() ,leagueId);
    }


    public MatchFilterConfig refreshFilterConfig() {
        filterConfig = loadFilterConfig();
        return filterConfig;
    }

    protected int getIndex() {
        return tabIndex;
    }


    @Override
    protected Map<String, Object> getRequestParams() {
        // The config shared through MatchHomeDataManager wins, so pages follow the latest filter
        // set elsewhere; only without it is the persisted copy reloaded. League parameters are
        // appended only when needLeagueFilter is set.
        if(MatchHomeDataManager.getInstance().getFilterConfig() != null) {
            filterConfig = MatchHomeDataManager.getInstance().getFilterConfig();
        } else {
            filterConfig = refreshFilterConfig();
        }
        Map<String, Object> params = ScoreListUtil.buildRequestParams(this, filterConfig);
        if (needLeagueFilter) {
            ScoreTabUtil.INSTANCE.appendLeagueParams(params);
        }
        return params;
    }

    @Override
    public int getTopOffset() {
        // Returns 1 in all mode and 2 otherwise; subclasses pass this to their data requests.
        return Constants.ScoreSetConstant.INSTANCE.isAllMode() ? 1 : 2;
    }

    @Override
    public void onPause() {
        super.onPause();
        isResumed3 = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        isResumed3 = true;
    }

    @Override
    public void onDestroyView() {
        // The three forever observers are removed before super runs; LiveData would otherwise keep
        // delivering to them, and keep this fragment reachable, after its view is gone.
        LiveEventBus.get("KEY_MatchAttDatas", AttentionMatchsEvent.class)
                .removeObserver(attentionObserver);
        LiveEventBus.get("key_notifyItemChanged", NotifyItemChangedEvent.class)
                .removeObserver(itemChangedObserver);
        if (dataRefreshObserver != null) {
            LiveEventBus.get("KEY_DataRefresh", Boolean.class).removeObserver(dataRefreshObserver);
        }
        super.onDestroyView();
    }

}
