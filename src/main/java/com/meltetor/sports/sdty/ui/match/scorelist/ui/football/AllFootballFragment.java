/*
 * A football score-list page that can take its first data from a preload job instead of a fresh
 * request. When no league is fixed and a preloader id is pending, loadNetData waits for that
 * result and clears the id. A successful result goes to the view model and then to
 * loadAdditionalData; anything else falls back to the inherited network request. Schedule
 * responses are merged into FootballDataManager on a worker thread, and the sorted list is then
 * shown on the UI thread. The page type (0 for tab 0, 5 otherwise) also decides whether league
 * filtering is on.
 */
package com.meltetor.sports.sdty.ui.match.scorelist.ui.football;

import android.annotation.SuppressLint;
import android.os.Bundle;

import androidx.annotation.MainThread;

import com.bfw.lib.preloader.Preloader;
import com.bfw.lib.preloader.entity.PreloaderResult;
import com.bfw.lib.preloader.listener.DataListener;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.meltetor.sports.baselib.data.response.MatchScheduleTodayResponse;
import com.meltetor.sports.common.api.encrypt.StringChartEncrypt;
import com.meltetor.sports.rxjava.RxJavaUtils;
import com.meltetor.sports.rxjava.task.RxAsyncTask;
import com.meltetor.sports.sdty.ui.match.manager.FootballDataManager;
import com.meltetor.sports.sdty.ui.match.manager.MatchHomeDataManager;
import com.meltetor.sports.sdty.ui.match.scorelist.vm.RefreshType;

import java.util.List;

public class AllFootballFragment extends BaseFootballFragment {

    /**
     * Builds a page bound to one league: index and league id go into the argument bundle and are
     * also written straight into tabIndex and leagueId.
     */
    public static AllFootballFragment newInstanceWithLeague(int index, int leagueId) {
        AllFootballFragment fragment = new AllFootballFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("index", index);
        bundle.putInt("league_id", leagueId);
        fragment.setArguments(bundle);
        fragment.tabIndex = index;
        fragment.leagueId = leagueId;
        return fragment;
    }

    /**
     * Only tabIndex is set directly here; leagueId keeps its inherited default, and the
     * league-filter flag travels only in the bundle.
     */
    public static AllFootballFragment newInstanceWithLeagueFilter(int index, boolean isNeedLeagueFilter) {
        AllFootballFragment fragment = new AllFootballFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("index", index);
        bundle.putBoolean("isNeedLeagueFilter", isNeedLeagueFilter);
        fragment.setArguments(bundle);
        fragment.tabIndex = index;
        return fragment;
    }

    @Override
    public int getPageType() {
        // Tab 0 maps to page type 0 and every other tab to 5, so index 2 gives 5. Type 5 forces
        // isLeagueFilterEnabled to true and is the key passed to FootballDataManager.getMatchList.
        return tabIndex == 0 ? 0 : 5;
    }

    @Override
    protected void loadNetData(final RefreshType refreshType) {
        // A league id of -1 means no fixed league, and only then may a preloaded result be used;
        // league-bound pages always go straight to the network.
        if (getLeagueId() == -1) {
            if (MatchHomeDataManager.getInstance().getPreloaderId() > 0) {
                Preloader.listenData(MatchHomeDataManager.getInstance().getPreloaderId(), new DataListener<PreloaderResult>() {
                    @Override
                    public void onDataArrived(PreloaderResult result) {
                        // The preload entry is destroyed and its id reset to 0 before the result
                        // is checked, so every later load, including the fallback below, skips the
                        // preloader branch.
                        Preloader.destroy(MatchHomeDataManager.getInstance().getPreloaderId());
                        MatchHomeDataManager.getInstance().setPreloaderId(0);
                        if (result != null && result.isSuccess()) {
                            // On success the view model takes the preloaded payload, and
                            // loadAdditionalData then runs for the same refresh type.
                            AllFootballFragment.this.scoreListVM.onPreloadResult(result, refreshType);
                            AllFootballFragment.this.loadAdditionalData(refreshType);
                        } else {
                            AllFootballFragment.this.loadFromNetwork(refreshType);
                        }
                    }
                });
            } else {
                loadFromNetwork(refreshType);
            }
        } else {
            loadFromNetwork(refreshType);
        }
    }

    /**
     * Calls the inherited loadNetData directly; calling this class's loadNetData would run the
     * preloader check again.
     */
    private void loadFromNetwork(RefreshType refreshType) {
        super.loadNetData(refreshType);
    }


    @Override
    @SuppressLint("MissingInflatedId")
    protected void initView() {
        super.initView();
    }


    @Override
    @SuppressLint("CheckResult")
    protected void onScheduleLoaded(MatchScheduleTodayResponse matchs, final RefreshType refreshType) {
        RxJavaUtils.executeAsyncTask(new RxAsyncTask<MatchScheduleTodayResponse, List<MultiItemEntity>>(matchs) {
            @Override
            public List<MultiItemEntity> doInThread(MatchScheduleTodayResponse matchScheduleResponse) {
                // The shared cache must be updated before getMatchList reads it back, otherwise
                // the list would reflect the previous schedule.
                FootballDataManager.getInstance().updateSchedule(matchScheduleResponse, refreshType);
                List<MultiItemEntity> multiItemEntityList = FootballDataManager.getInstance()
                        .getMatchList(AllFootballFragment.this.getPageType(), isLeagueFilterEnabled());
                return applyLeagueSort(multiItemEntityList);
            }
            @Override
            public void doInUIThread(List<MultiItemEntity> multiItemEntityList) {
                // Runs on the UI thread with the sorted list built by doInThread, so the loader is
                // hidden only once data is ready to bind.
                hidePageLoading();
                setListData(multiItemEntityList, refreshType);
            }
        });
    }

    @Override
    @MainThread
    protected void setListData(List<MultiItemEntity> matchs, RefreshType refreshType) {
        super.setListData(matchs, refreshType);
        if (refreshType == RefreshType.FILTER_LOADING && isResumed3
                && !StringChartEncrypt.chartString011.equals(filterConfig.name)) {
            "国家/地区".equals(filterConfig.name);
        }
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

    /**
     * Page type 5 always filters by league. Otherwise filtering is on only when filterType is 2
     * and the page was not built with the league-filter flag. For example, tab 0 with filterType 2
     * gives true when needLeagueFilter is false and false when it is true.
     */
    public boolean isLeagueFilterEnabled() {
        if (getPageType() == 5) {
            return true;
        }
        return filterType == 2 && !needLeagueFilter;
    }
}
