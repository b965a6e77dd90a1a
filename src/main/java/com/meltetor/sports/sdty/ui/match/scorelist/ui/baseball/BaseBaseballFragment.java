/*
 * Shared base for score list tabs of sport type 3. It keeps a filter config, loaded from saved
 * settings or built as a default, passes it into the request params and reloads data when a league
 * filter event changes it. It observes event-bus keys for settings, followed matches, single-item
 * updates, refresh requests and score pushes. Three of these observers are registered forever and
 * must be removed in onDestroyView, while the rest follow the fragment lifecycle. Score pushes
 * become short-lived popup views managed by a lazily created ScoreAnimationHelper.
 */
package com.meltetor.sports.sdty.ui.match.scorelist.ui.baseball;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.lifecycle.Observer;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.github.skin.support.content.res.SkinCompatResources;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.meltetor.sports.baselib.api.data.NotifyItemChangedEvent;
import com.meltetor.sports.baselib.constant.RouterIntent;
import com.meltetor.sports.baselib.data.MatchItem;
import com.meltetor.sports.baselib.data.match.MatchFilterConfig;
import com.meltetor.sports.baselib.data.match.MatchScheduleListItemBean;
import com.meltetor.sports.baselib.utils.AppUtils;
import com.meltetor.sports.baselib.utils.TimeUtils;
import com.meltetor.sports.common.im.entity.PsScoreTennis;
import com.meltetor.sports.common.utils.OnMultiClickListener;
import com.meltetor.sports.manager.MatchListManager;
import com.meltetor.sports.sdty.R;
import com.meltetor.sports.sdty.common.MatchFilterConstants;
import com.meltetor.sports.sdty.common.event.AttentionMatchsEvent;
import com.meltetor.sports.sdty.common.event.MatchSettingEvent;
import com.meltetor.sports.sdty.component.manager.ScoreAnimationHelper;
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

public abstract class BaseBaseballFragment extends BaseScoreListFragment {

    /**
     * Set by subclasses in onResume and onPause; the refresh observer acts only while it is true.
     */
    protected boolean resumed = false;

    /**
     * Acts only on configs for this sport. It first updates the ScoreListUtil league and status.
     * Then, when events do not force a refresh, it saves the new filter for this sport and page
     * and reloads with the filter loading style.
     */
    @Override
    public void onLeagueConfigChanged(MatchEventFilterLeagueConfig config, boolean refresh) {
        super.onLeagueConfigChanged(config, refresh);
        if (getSportType() == config.getSportType()) {
            ScoreListUtil.setLeagueId(getLeagueId2());
            ScoreListUtil.setMatchStatus(config.getMacthFilterConfig().getStatus());
            if(!needRefreshOnEvent())
            {
                filterConfig = config.getMacthFilterConfig();
                MatchFilterConstants.saveFilterConfig(getSportType(), getPageType(), filterConfig);
                loadNetData(RefreshType.FILTER_LOADING);
            }
        }
    }

    /**
     * Current filter, reassigned from saved settings on every request and from league filter
     * events.
     */
    protected MatchFilterConfig filterConfig;

    @Override
    protected void initView() {
        // The filter is loaded after super.initView. If neither a saved nor a default config comes
        // back, a default one is built, so filterConfig is non-null from here on.
        super.initView();
        filterConfig = loadFilterConfig();
        if (filterConfig == null) {
            filterConfig = createDefaultFilterConfig();
        }
        // The fixed display name is applied even to a saved config.
        filterConfig.setName("棒球-全部");
        // Used later when an item update reports a status change, to move the row.
        matchStateHelper = new MatchStateUpdateHelper(getAdapter());
    }

    @Override
    protected BaseQuickAdapter<MultiItemEntity, BaseViewHolder> createAdapter() {
        return new ScoreBaseballAdapter(tabIndex, getDataList());
    }

    @Override
    public int getTopOffset() {
        return Constants.ScoreBaseballSet.INSTANCE.isEnabled() ? 1 : 2;
    }

    private MatchStateUpdateHelper matchStateHelper;

    /**
     * Kept so that the forever observer on KEY_DataRefresh can be removed in onDestroyView.
     */
    private Observer<Boolean> dataRefreshObserver;

    @Override
    @CallSuper
    protected void observeEvent() {
        super.observeEvent();

        LiveEventBus.get("key_MatchEventFilterLeagueConfig", MatchEventFilterLeagueConfig.class).observe(this, filterConfigObserver);
        LiveEventBus.get("key_setting_event_baseball", MatchSettingEvent.class).observe(this, settingObserver);
        // These three observers use observeForever and are not tied to the lifecycle, so
        // onDestroyView must remove each of them; a missed one keeps this fragment referenced by
        // the bus.
        LiveEventBus.get("KEY_MatchAttDatas", AttentionMatchsEvent.class).observeForever(attentionObserver);
        LiveEventBus.get("key_notifyItemChanged", NotifyItemChangedEvent.class).observeForever(notifyItemObserver);
        LiveEventBus.get("KEY_DataRefresh", Boolean.class).observeForever(dataRefreshObserver = new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // Only a resumed tab reacts. It scrolls to the top if it is not already there and
                // then starts an automatic refresh, printing any error.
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
        LiveEventBus.get("KEY_LIVE_DETAIL_ORIENTATION_CHANGED_BASE", PsScoreTennis.class).observe(this, new Observer<PsScoreTennis>() {
            @Override
            public void onChanged(final PsScoreTennis score) {
                // The first push for a match id stores that id in expiryCache, and later pushes
                // for the same id are dropped while the key stays there.
                if(ScoreAnimationHelper.expiryCache.containsKey(score.getMatchId()+""))
                {
                    return;
                }else{
                    ScoreAnimationHelper.expiryCache.put(score.getMatchId()+"","");
                }
                boolean isFollowMarchCurrent = false;
                //当前关注的匹配
                List<MatchItem> currentMatch = MatchListManager.getInstance().getMatches(3);
                // The match counts as followed if it appears in the match list of type 3; the loop
                // does not stop at the first hit.
                for (MatchItem item : currentMatch) {
                    if (item.getMatchId().equals(String.valueOf(score.getMatchId()))) {
                        isFollowMarchCurrent = true;
                    }
                }
                // canShowAnimation decides from the match id, the sport, the follow state and the
                // activity whether a popup may appear.
                boolean canShow = ScoreAnimationHelper.canShowAnimation(score.getMatchId(), 3, isFollowMarchCurrent, getActivity());
                if (!canShow) {
                    return;
                }
                showScoreAnimation(score, 3);
            }
        });
    }

    private Observer<MatchSettingEvent> settingObserver = (MatchSettingEvent event) -> {
        //设置事件
        onSettingEvent(event);
    };
    /**
     * Ignores null events and events for other sports. A sort change reloads data without a
     * loading view, a language change only redraws the rows, and other base types do nothing.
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
            case "base_t_matchSort_Base":
                refreshData(RefreshType.NO_LOADING);
                break;
            case "base_t_language_Base":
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
     * Sets each score row's focus to 1 if its match id is in the event's list and to 0 otherwise,
     * then redraws the whole list once. Skipped for other sports or when events force a refresh.
     */
    private void onAttentionChanged(AttentionMatchsEvent event) {
        if (event != null && event.sportType == getSportType() && !needRefreshOnEvent()) {
            List<MultiItemEntity> data = getAdapter().getData();
            for (MultiItemEntity bean : data) {
                if (bean instanceof MatchScheduleScoreBean) {
                    MatchScheduleScoreBean b = (MatchScheduleScoreBean) bean;
                    int newFocus = event.matchIds.contains(b.getMatch().matchId) ? 1 : 0;
                    b.getMatch().focus = newFocus;
                }
            }
            //更新适配器
            getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * Replaces the match of each row whose id equals the event's and redraws that position. When
     * the event flags a status change, it also asks matchStateHelper to move the row for the new
     * status. The loop keeps going after a hit, and an exception on one row is printed without
     * stopping the others.
     */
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
        // Reloaded on every request, so a filter saved elsewhere is used by the next load.
        filterConfig = loadFilterConfig();
        return ScoreListUtil.buildRequestParams(this, filterConfig);
    }


    /**
     * Returns the saved filter for this sport and page, with the fixed name applied. When nothing
     * is saved, the default page gets a new default config and other pages get null. Example: on
     * page type 0, a saved config whose date differs from getDateString() is replaced by a default
     * one for the current date, while on other pages it is kept.
     */
    private MatchFilterConfig loadFilterConfig() {
        MatchFilterConfig config = MatchFilterConstants.getFilterConfig(getSportType(), getPageType());
        if (config == null && isDefaultFilter()) {
            //创建默认的数据
            return createDefaultFilterConfig();
        }
        if (config != null) {
            config.setName("棒球-全部");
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
     * Uses the tab index as the league id passed to ScoreListUtil.
     */
    protected int getLeagueId2() {
        return tabIndex;
    }

    /**
     * Built with the current date, the fixed name and a new empty list.
     */
    private MatchFilterConfig createDefaultFilterConfig() {
        return new MatchFilterConfig(true, "", TimeUtils.getCurrentDate(), 0, "棒球-全部", new ArrayList<String>());
    }

    /**
     * Only page type 0 uses the default filter, which decides how loadFilterConfig treats a
     * missing or stale config.
     */
    protected boolean isDefaultFilter() {
        return getPageType() == 0;
    }

    ScoreAnimationHelper animationHelper = null;

    /**
     * Inflates a fresh popup view for the push, skins its background, shows the chapter text and
     * score, and adds the view to the helper. The view is removed 5000 ms later, and a click on it
     * opens the match detail for currentType.
     */
    private void showScoreAnimation(final PsScoreTennis score, final int currentType) {
        if (animationHelper == null) {
            animationHelper = new ScoreAnimationHelper(getActivity());
        }
        View animationView = getActivity().getLayoutInflater().inflate(R.layout.layout_baseball_score_animation, null);
        View generalGoalLayout = animationView.findViewById(R.id.ll_general_goal);
        Drawable compatDrawable = SkinCompatResources.getDrawable(mContext, R.drawable.bg_score_animation);
        generalGoalLayout.setBackground(compatDrawable);
        TextView tvTeamScoreInfo = (TextView) animationView.findViewById(R.id.tv_team_score_info);
        tvTeamScoreInfo.setText("" + score.chapterDes);
        animationHelper.bindSingleScoreView(score.pushScore, animationView);
        AppUtils.runOnMainThreadDelayed(() -> {
            removeAnimationView(animationView, score);
        }, 5000);
        animationHelper.addAnimatedView(animationView);
        View scoreItemLayout = animationView.findViewById(R.id.rl_score_item);
        scoreItemLayout.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                RouterIntent.startMatchActivity(getContext(), score.matchId, currentType);
            }
        });
    }

    /**
     * Dismisses the popup and drops the match id, boxed as an Integer, from the helper's
     * footballScores.
     */
    private void removeAnimationView(View animationView, PsScoreTennis score) {
        animationHelper.dismissView(animationView);
        animationHelper.footballScores.remove(Integer.valueOf(score.pushScore.getMatchId()));
    }

    @Override
    public void onDestroyView() {
        // Removes the forever observers before the base teardown; the bus drops the
        // lifecycle-bound ones by itself.
        LiveEventBus.get("KEY_MatchAttDatas", AttentionMatchsEvent.class).removeObserver(attentionObserver);
        LiveEventBus.get("key_notifyItemChanged", NotifyItemChangedEvent.class).removeObserver(notifyItemObserver);
        if (dataRefreshObserver != null) {
            LiveEventBus.get("KEY_DataRefresh", Boolean.class).removeObserver(dataRefreshObserver);
        }
        super.onDestroyView();
    }

    @Override
    protected void processClick(View view) {
    }

    @Override
    public int getSportType() {
        return 3;
    }

    @Override
    public int getPageType() {
        return 0;
    }
}
