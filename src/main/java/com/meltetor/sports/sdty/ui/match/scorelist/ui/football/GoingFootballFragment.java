/*
 * Shows a football match list for the tab index it is given, optionally narrowed to one league. A
 * loaded schedule response goes to the shared FootballDataManager on a worker thread. The
 * manager's rebuilt list is then filtered by league and sorted there, and set on the adapter on
 * the UI thread. Refresh handling, request parameters and the filter config are adjusted here; the
 * rest comes from BaseFootballFragment.
 */
package com.meltetor.sports.sdty.ui.match.scorelist.ui.football;

import android.annotation.SuppressLint;
import android.os.Bundle;

import androidx.annotation.MainThread;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.meltetor.sports.baselib.data.match.MatchFilterConfig;
import com.meltetor.sports.baselib.data.response.MatchScheduleTodayResponse;
import com.meltetor.sports.common.livedata.LiveDataObserver;
import com.meltetor.sports.rxjava.RxJavaUtils;
import com.meltetor.sports.rxjava.task.RxAsyncTask;
import com.meltetor.sports.sdty.data.MatchScheduleScoreBean;
import com.meltetor.sports.sdty.ui.match.manager.FootballDataManager;
import com.meltetor.sports.sdty.ui.match.manager.MatchHomeDataManager;
import com.meltetor.sports.sdty.ui.match.scorelist.vm.RefreshType;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GoingFootballFragment extends BaseFootballFragment {
    public static GoingFootballFragment newInstanceWithLeague(int tabIndex, int leagueId) {
        // Stores the tab index and league in the arguments and also writes them straight into the
        // inherited fields.
        GoingFootballFragment fragment = new GoingFootballFragment();
        Bundle args = new Bundle();
        args.putInt("index", tabIndex);
        args.putInt("league_id", leagueId);
        fragment.setArguments(args);
        fragment.tabIndex = tabIndex;
        fragment.leagueId = leagueId;
        return fragment;
    }

    public static GoingFootballFragment newInstance(int index, boolean isNeedFilterDate) {
        GoingFootballFragment fragment = new GoingFootballFragment();
        Bundle args = new Bundle();
        args.putInt("index", index);
        // Only the index and the filter flag go into the arguments; no league is set by this
        // factory.
        args.putBoolean("isNeedLeagueFilter", isNeedFilterDate);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    @SuppressLint("CheckResult")
    protected void onScheduleLoaded(MatchScheduleTodayResponse response, RefreshType type) {
        RxAsyncTask<MatchScheduleTodayResponse, List<MultiItemEntity>> task =
                new RxAsyncTask<MatchScheduleTodayResponse, List<MultiItemEntity>>(response) {
                    @Override
                    public List<MultiItemEntity> doInThread(MatchScheduleTodayResponse param) {
                        // The response is applied to the manager before its list is read, so the
                        // list reflects this response; both calls run off the main thread.
                        FootballDataManager.getInstance().processResponse(param, type);
                        List<MultiItemEntity> items = FootballDataManager.getInstance().getDataList();
                        List<MultiItemEntity> result = new ArrayList<>();

                        // -1 means no league is selected, so the whole list is kept
                        if (items != null && getLeagueId() != -1) {
                            // Only MatchScheduleScoreBean rows whose match is in the league are
                            // kept, so any other item type is dropped. With league 8 and items
                            // [header, match in 8, match in 3], the result is [match in 8].
                            for (MultiItemEntity item : items) {
                                if (item instanceof MatchScheduleScoreBean) {
                                    MatchScheduleScoreBean scoreBean = (MatchScheduleScoreBean) item;
                                    if (scoreBean != null && scoreBean.match != null && getLeagueId() == scoreBean.match.getLeagueId()) {
                                        result.add(item);
                                    }
                                }
                            }
                            return applyLeagueSort(result);
                        }
                        return applyLeagueSort(items);
                    }

                    @Override
                    public void doInUIThread(List<MultiItemEntity> result) {
                        hidePageLoading();
                        setListData(result, type);
                    }
                };

        RxJavaUtils.execute(task);
    }

    @Override
    protected boolean hasCachedData() {
        return false;
    }


    @Override
    protected void onCachedDataReady() {
        // Asks the view model to load in the background, then observes its multiItemData. Each
        // success marks the page initialized, ends the pull-to-refresh, and either shows the list
        // or checks for the empty state.
        scoreListVM.loadMatchesInBackground(getSportType(), getIndex());

        scoreListVM.multiItemData.observe(this, new LiveDataObserver<List<MultiItemEntity>>() {
            @Override
            public void onSuccess(List<MultiItemEntity> itemList) {
                markInitialized();
                getRefreshLayout().finishRefresh();
                if (itemList != null && itemList.size() > 0) {
                    showMatchList(itemList);
                } else {
                    checkEmptyState();
                }
            }
        });
    }

    @Override
    public void refreshData(RefreshType type) {
        // The view-model path needs three things: the base reports cached data, the page is
        // initialized, and the refresh is not timer-driven. Even then it is taken only if the home
        // manager's update time is newer than the football manager's; every other case goes to
        // super.refreshData.
        if (hasCachedData() && isInitialized() && type != RefreshType.TIMER_LOADING) {
            if (MatchHomeDataManager.getInstance().getUpdateTime() > FootballDataManager.getInstance().getUpdateTime()) {
                onCachedDataReady();
            } else {
                super.refreshData(type);
            }
        } else {
            super.refreshData(type);
        }
    }

    @Override
    @MainThread
    protected void setListData(List<MultiItemEntity> result, RefreshType type) {
        // Annotated @MainThread because it is reached from doInUIThread; the work itself is the
        // base's.
        super.setListData(result, type);
    }

    @Override
    public MatchFilterConfig refreshFilterConfig() {
        // The filter config comes from MatchHomeDataManager, shared with the home data, not from
        // this page.
        return MatchHomeDataManager.getInstance().getFilterConfig();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cleared after super.onPause and set after super.onResume, so it tracks whether this page
        // is resumed.
        isResumed3 = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        isResumed3 = true;
    }

    @Override
    protected Map<String, Object> getRequestParams() {
        Map<String, Object> params = super.getRequestParams();
        // Drops "filterType" from the base parameters so this page's requests go without it; a
        // null map is returned as is.
        if (params != null && params.containsKey("filterType")) {
            params.remove("filterType");
        }
        return params;
    }

    protected void showMatchList(List<MultiItemEntity> itemList) {
        // An empty list shows the page loader and starts a LOADING network fetch. A non-empty one
        // replaces the adapter's data in place and redraws the whole list.
        if (itemList == null || itemList.size() == 0) {
            showPageLoading();
            loadNetData(RefreshType.LOADING);
        } else {
            getAdapter().getData().clear();
            getAdapter().getData().addAll(itemList);
            getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public int getPageType() {
        return 2;
    }
}
