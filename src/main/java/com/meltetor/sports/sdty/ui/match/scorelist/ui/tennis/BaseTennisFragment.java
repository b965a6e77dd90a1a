package com.meltetor.sports.sdty.ui.match.scorelist.ui.tennis;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.lifecycle.Observer;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.meltetor.sports.baselib.api.data.NotifyItemChangedEvent;
import com.meltetor.sports.baselib.data.match.MatchFilterConfig;
import com.meltetor.sports.baselib.data.match.MatchScheduleListItemBean;
import com.meltetor.sports.baselib.utils.TimeUtils;
import com.meltetor.sports.sdty.common.MatchFilterConstants;
import com.meltetor.sports.sdty.common.event.AttentionMatchsEvent;
import com.meltetor.sports.sdty.common.event.MatchSettingEvent;
import com.meltetor.sports.sdty.data.MatchEventFilterLeagueConfig;
import com.meltetor.sports.sdty.data.MatchScheduleScoreBean;
import com.meltetor.sports.sdty.ui.match.scorelist.ui.BaseScoreListFragment;
import com.meltetor.sports.sdty.ui.match.scorelist.ui.MatchStateUpdateHelper;
import com.meltetor.sports.sdty.ui.match.scorelist.vm.RefreshType;
import com.meltetor.sports.sdty.ui.match.scorelist.vm.ScoreListUtil;
import com.meltetor.sports.sdty.utils.Constants;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Base of the tennis score lists (all, live, schedule/results, followed): the list adapter, the
 * saved filter, the tennis settings bus and the follow events.
 */
public abstract class BaseTennisFragment extends BaseScoreListFragment {

    protected boolean resumed = false;

    @Override
    public void onLeagueConfigChanged(MatchEventFilterLeagueConfig config, boolean refresh) {
        super.onLeagueConfigChanged(config, refresh);
        // Events for other sports are ignored. When needRefreshOnEvent() is false, the new filter
        // is saved for this sport and page, then data reloads with FILTER_LOADING.
        if (getSportType() == config.getSportType()) {
            ScoreListUtil.setLeagueId(getLeagueId3());
            ScoreListUtil.setMatchStatus(config.getMacthFilterConfig().getStatus());
            if(!needRefreshOnEvent())
            {
                filterConfig = config.getMacthFilterConfig();
                MatchFilterConstants.saveFilterConfig(getSportType(), getPageType(), filterConfig);
                loadNetData(RefreshType.FILTER_LOADING);
            }
        }
    }

    protected MatchFilterConfig filterConfig;

    @Override
    protected void initView() {
        super.initView();
        // Uses the saved filter or a fresh default. Either way the name is forced to the baseball
        // label.
        filterConfig = loadFilterConfig();
        if (filterConfig == null) {
            filterConfig = createDefaultFilterConfig();
        }
        filterConfig.setName("网球-全部");
        // Created here because it wraps the adapter, which must already exist.
        matchStateHelper = new MatchStateUpdateHelper(getAdapter());
    }

    @Override
    protected BaseQuickAdapter<MultiItemEntity, BaseViewHolder> createAdapter() {
        return new ScoreTennisballAdapter(tabIndex, getDataList());
    }

    @Override
    public int getTopOffset() {
        // Top offset is 1 when the baseball setting is enabled, otherwise 2.
        return Constants.ScoreTennisballSet.INSTANCE.getMatchSort() ? 1 : 2;
    }

    private MatchStateUpdateHelper matchStateHelper;

    private Observer<Boolean> dataRefreshObserver;

    @Override
    public void onDestroyView() {
        LiveEventBus.get("KEY_MatchAttDatas", AttentionMatchsEvent.class).removeObserver(attentionObserver);
        LiveEventBus.get("key_notifyItemChanged", NotifyItemChangedEvent.class).removeObserver(notifyItemObserver);
        if (dataRefreshObserver != null) {
            LiveEventBus.get("KEY_DataRefresh", Boolean.class).removeObserver(dataRefreshObserver);
        }
        super.onDestroyView();
    }

    @Override
    @CallSuper
    protected void observeEvent() {
        super.observeEvent();

        // The attention, item-change and refresh observers use observeForever, so they also fire
        // while this fragment is paused or stopped.
        LiveEventBus.get("key_MatchEventFilterLeagueConfig", MatchEventFilterLeagueConfig.class).observe(this, filterConfigObserver);
        LiveEventBus.get("key_setting_event_tennisball", MatchSettingEvent.class).observe(this, settingObserver);
        LiveEventBus.get("KEY_MatchAttDatas", AttentionMatchsEvent.class).observeForever(attentionObserver);
        LiveEventBus.get("key_notifyItemChanged", NotifyItemChangedEvent.class).observeForever(notifyItemObserver);
        LiveEventBus.get("KEY_DataRefresh", Boolean.class).observeForever(dataRefreshObserver = new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // Every tennis list gets this broadcast; only the resumed one scrolls to the top
                // and triggers its refresh layout.
                if (resumed) {
                    if (getRecyclerView() != null) {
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
            }
        });
    }

    private Observer<MatchSettingEvent> settingObserver = (MatchSettingEvent event) -> {
        //设置事件
        onSettingEvent(event);
    };
    /**
     * Null events, other sports and unknown baseType values do nothing; baseType must not be null.
     * A sort change reloads without a spinner, and a language change only rebinds the rows.
     */
    private void onSettingEvent(MatchSettingEvent event) {
        if (null == event) {
            return;
        }
        int event_sportType = event.getSportType();
        if (event_sportType != getSportType()) {
            return;
        }
        String baseType = event.getBaseType();
        switch (baseType) {
            case "t_matchSort_tenis":
                refreshData(RefreshType.NO_LOADING);
                break;
            case "t_language_tenis":
                getAdapter().notifyDataSetChanged();
                break;
        }

    }

    /*************** 添加收藏 ***************/
    private Observer<AttentionMatchsEvent> attentionObserver = (AttentionMatchsEvent event) -> {
        //收藏
        onAttentionChanged(event);
    };

    /**
     * Sets focus on every loaded match to 1 or 0 from event.matchIds, so ids missing from the
     * event become unfollowed. Skipped when needRefreshOnEvent() is true.
     */
    private void onAttentionChanged(AttentionMatchsEvent event) {
        if (event != null && event.sportType == getSportType() && !needRefreshOnEvent()) {
            List<MultiItemEntity> data = getAdapter().getData();
            for (MultiItemEntity bean : data) {
                if (bean instanceof MatchScheduleScoreBean) {
                    MatchScheduleScoreBean b = (MatchScheduleScoreBean) bean;
                    if (b.getMatch() == null) {
                        continue;
                    }
                    int newFocus = event.matchIds.contains(b.getMatch().matchId) ? 1 : 0;
                    b.getMatch().focus = newFocus;
                }
            }
            //更新适配器
            getAdapter().notifyDataSetChanged();
        }
    }

    Observer<NotifyItemChangedEvent> notifyItemObserver = new Observer<NotifyItemChangedEvent>() {
        @Override
        public void onChanged(NotifyItemChangedEvent event) {
            if (event == null) {
                return;
            }
            if (event.getSportType() != getSportType()) {
                return;
            }

            List<MultiItemEntity> data = getDataList();
            if (data == null) {
                return;
            }
            for (int i = 0; i < getDataList().size(); i++) {
                MultiItemEntity bean = data.get(i);
                if (bean instanceof MatchScheduleScoreBean) {
                    MatchScheduleScoreBean b = (MatchScheduleScoreBean) bean;
                    if (b == null || b.match == null) {
                        continue;
                    }
                    // Replaces the row's match with the pushed bean and redraws it. On a status
                    // change the row is moved. The loop doesn't stop here, so every row with this
                    // id is updated.
                    if (event.getMatchId() == b.match.matchId) {
                        try {
                            MatchScheduleListItemBean matchListItemBean = event.getMatchListItemBean();
                            b.match = matchListItemBean;
                            getAdapter().notifyItemChanged(i);
                            if (event.isStatus()) {
                                matchStateHelper.moveMatchToStatus(i, matchListItemBean.getStatus());
                            }
                            b.match.getStatus();
                            matchListItemBean.getStatus();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    };

    @Override
    protected Map<String, Object> getRequestParams() {
        // The saved filter is reread on every request, so changes saved by another screen take
        // effect.
        filterConfig = loadFilterConfig();
        return ScoreListUtil.buildRequestParams(this, filterConfig);
    }


    /**
     * On the default page, a missing saved filter, or one dated other than getDateString(),
     * becomes a fresh default. Other pages keep a stale saved filter and may get null.
     */
    private MatchFilterConfig loadFilterConfig() {
        MatchFilterConfig config = MatchFilterConstants.getFilterConfig(getSportType(), getPageType());
        if (config == null && isDefaultFilter()) {
            //创建默认的数据
            return createDefaultFilterConfig();
        }
        if (config != null) {
            config.setName("网球-全部");
            if (!config.getDate().equals(getDateString())) {
                //上次保存的数据日期和当前日期不一致
                if (isDefaultFilter()) {
                    //如果是默认的筛选条件并且日期不一致，更新为当前选择日期
                    config = createDefaultFilterConfig();
                }
            }
        }
        return config;
    }


    /**
     * ScoreListUtil receives the tab index as the league id.
     */
    protected int getLeagueId3() {
        return tabIndex;
    }

    private MatchFilterConfig createDefaultFilterConfig() {
        return new MatchFilterConfig(true, "", TimeUtils.getCurrentDate(), 0, "网球-全部", new ArrayList<String>());
    }

    protected boolean isDefaultFilter() {
        return getPageType() == 0;
    }

    @Override
    protected void processClick(View view) {
    }

    @Override
    public int getSportType() {
        return 5;
    }

    @Override
    public int getPageType() {
        return 0;
    }
}
