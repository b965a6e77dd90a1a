/*
 * A football page that lists only followed matches. loadNetData asks followedVM for these matches
 * instead of the schedule request, and the observer set up in observeEvent ends the refresh and
 * the loader, then passes the list to showAttentionMatches. That method narrows the list to a
 * fixed league when one is set. An empty result shows the empty-state container and posts a count;
 * otherwise the matches are merged with locally stored extension fields and then synced. The page
 * has no filter header, and needRefreshOnEvent is true, so the base attention and league-config
 * handlers skip their in-place updates.
 */
package com.meltetor.sports.sdty.ui.match.scorelist.ui.football;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.meltetor.sports.baselib.dao.DatabaseManager;
import com.meltetor.sports.baselib.data.match.MatchScheduleListItemBean;
import com.meltetor.sports.baselib.entity.MatchExtendsEntity;
import com.meltetor.sports.baselib.repository.MatchExtendsRepository;
import com.meltetor.sports.baselib.widget.placeholder.HomePlaceholderView;
import com.meltetor.sports.common.livedata.LiveDataObserver;
import com.meltetor.sports.common.utils.SpUtil;
import com.meltetor.sports.common.widget.FilterHeaderView;
import com.meltetor.sports.sdty.R;
import com.meltetor.sports.sdty.common.event.AttentionCountEvent;
import com.meltetor.sports.sdty.common.event.MatchAttentionEvent;
import com.meltetor.sports.sdty.ui.match.scorelist.vm.MergeDataUtil;
import com.meltetor.sports.sdty.ui.match.scorelist.vm.RefreshType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CollectionFootballFragment extends BaseFootballFragment {

    /**
     * @param index          - 标签页索引
     * @param isNeedLeagueFilter - 是否需要筛选联赛
     * @return CollectionFootballFragment
     */
    public static CollectionFootballFragment newInstanceWithLeagueFilter(int index, boolean isNeedLeagueFilter) {
        CollectionFootballFragment fragment = new CollectionFootballFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("index", index);
        bundle.putBoolean("isNeedLeagueFilter", isNeedLeagueFilter);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static CollectionFootballFragment newInstanceWithLeague(int index, int leagueId) {
        CollectionFootballFragment fragment = new CollectionFootballFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("index", index);
        bundle.putInt("league_id", leagueId);
        fragment.setArguments(bundle);
        fragment.tabIndex = index;
        fragment.leagueId = leagueId;
        return fragment;
    }


    private RelativeLayout attentionLayout;
    protected FrameLayout loadingContainer;
    private TextView attentionView;

    @Override
    protected void loadNetData(RefreshType refreshType) {

        // The full-page loader appears only for filter-driven loads, and every refresh type then
        // requests followed matches for this sport, offset and league.
        if (refreshType == RefreshType.FILTER_LOADING) {
            showPageLoading();
        }
        followedVM.loadAttentionMatches(getSportType(), getTopOffset(), getLeagueId(), refreshType);
    }

    @Override
    protected void initView() {
        super.initView();
        // The empty-state layout is inflated into the attention container only if that container
        // exists, so loadingContainer and attentionView are assigned only in that case. The click
        // posts a MatchAttentionEvent for football.
        attentionLayout = (RelativeLayout) findView(R.id.rl_attention_container);
        if (attentionLayout != null) {
            LayoutInflater.from(getContext())
                    .inflate(R.layout.layout_attention_empty, attentionLayout);
            loadingContainer = (FrameLayout) findView(R.id.fl_attention_empty);
            attentionView = (TextView) findView(R.id.tv_add_attention);

            setAttentionListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LiveEventBus.get("KEY_MATCH_ATTENTION_EVENT", MatchAttentionEvent.class)
                            .post(new MatchAttentionEvent(getSportType()));
                }
            });
        }
    }

    @Override
    protected boolean shouldAutoRefresh() {
        // Auto-refresh needs the saved main-tab selection to be 0, so the default of -1 blocks it.
        // After that it refreshes if the page never refreshed (lastRefreshTime 0) or more than 59
        // 000 ms have passed; 60 000 ms since the last refresh gives true, 30 000 ms gives false.
        int selectId = SpUtil.getInt("KEY_MAIN_TBA_SELECTED", -1);
        if (selectId != 0) {
            return false;
        }
        if (lastRefreshTime == 0) {
            return true;
        } else {
            long timeDiff = System.currentTimeMillis() - lastRefreshTime;
            return (timeDiff > 59000L);
        }
    }

    @Override
    public void onUserVisibilityChanged(boolean isUserVisible) {
        // Only a HomePlaceholderView switches the empty container. True shows it, and false hides
        // it and the page loader; results call it with true on an empty list and with false on an
        // error.
        if (getPlaceholderView() instanceof HomePlaceholderView) {
            if (isUserVisible) {
                showLoadingContainer();
            } else {
                hideLoadingContainer();
                hidePageLoading();
            }
        }
    }

    public void showLoadingContainer() {
        loadingContainer.setVisibility(View.VISIBLE);
    }

    public void hideLoadingContainer() {
        loadingContainer.setVisibility(View.GONE);
    }

    @Override
    protected void observeEvent() {
        super.observeEvent();
        // Both outcomes finish the pull-to-refresh, hide the loader and mark the page initialized;
        // on error the empty state is hidden before the error message is shown.
        followedVM.attentionMatchesData.observe(this, new LiveDataObserver<List<MatchScheduleListItemBean>>() {
            @Override
            public void onError(int code, @Nullable String errMsg) {
                if (getRefreshLayout() != null) {
                    getRefreshLayout().finishRefresh();
                }
                hidePageLoading();
                markInitialized();
                onUserVisibilityChanged(false);
                showPageError(errMsg);
            }

            @Override
            public void onSuccess(List<MatchScheduleListItemBean> matchScheduleListItemBeans) {
                if (getRefreshLayout() != null) {
                    getRefreshLayout().finishRefresh();
                }
                hidePageLoading();
                markInitialized();
                showAttentionMatches(matchScheduleListItemBeans);
            }
        });
    }

    /**
     * Returning true makes the base attention observer ignore this page, and makes
     * onLeagueConfigChanged take its early branch, without saving the config.
     */
    @Override
    protected boolean needRefreshOnEvent() {
        return true;
    }

    @Override
    public FilterHeaderView createHeaderView() {
        return null;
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


    public void setAttentionListener(View.OnClickListener onClickListener) {
        attentionView.setOnClickListener(onClickListener);
    }

    protected void showAttentionMatches(final List<MatchScheduleListItemBean> matches) {
        /**
         * 如果传入的LeagueId不是默认值则进行过滤
         */
        if (matches != null && getLeagueId() != -1) {
            List<MatchScheduleListItemBean> filterMatches = new ArrayList<>();
            for (MatchScheduleListItemBean match : matches) {
                if (match.getLeagueId() == getLeagueId()) {
                    filterMatches.add(match);
                }
            }
            matches.clear();
            matches.addAll(filterMatches);
        }
        // A null or empty list, after league filtering, clears the adapter, shows the empty state
        // and posts the count, which is 0 here; the count event is posted only from this branch.
        if (matches == null || matches.size() == 0) {
            getAdapter().getData().clear();
            getAdapter().notifyDataSetChanged();
            onUserVisibilityChanged(true);
            int size = matches != null ? matches.size() : 0;
            LiveEventBus.get("KEY_ATTENTION_COUNT_EVENT", AttentionCountEvent.class)
                    .post(new AttentionCountEvent(size, getSportType(), getLeagueId()));
            return;
        }
        List<Integer> matchIds = new ArrayList<>();
        for (int i = 0; i < matches.size(); i++) {
            matchIds.add(i, matches.get(i).matchId);
        }
        /** 合并扩展字段 */
        MatchExtendsRepository.queryByMatchIds(matchIds, new DatabaseManager.DatabaseCallback<HashMap<Integer, MatchExtendsEntity>>() {

            @Override
            public void onSuccess(HashMap<Integer, MatchExtendsEntity> result) {
                if (result != null && result.size() > 0) {
                    for (int i = 0; i < matches.size(); i++) {
                        MatchExtendsEntity entity = result.get(matches.get(i).matchId);
                        if (entity != null) {
                            /**
                             * 合并比赛属性字段
                             */
                            MergeDataUtil.mergeExtends(entity, matches.get(i));
                        }
                    }
                }
                syncCollectState(matches);
            }

            @Override
            public void onError(Exception e) {
                e.printStackTrace();
                syncCollectState(matches);
            }
        });
    }
}
