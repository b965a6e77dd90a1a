package com.meltetor.sports.sdty.ui.match.scorelist.ui.tennis;

import android.os.Bundle;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.meltetor.sports.baselib.data.response.MatchScheduleTodayResponse;
import com.meltetor.sports.rxjava.RxJavaUtils;
import com.meltetor.sports.rxjava.task.RxAsyncTask;
import com.meltetor.sports.sdty.ui.match.manager.ScoreDataManager;
import com.meltetor.sports.sdty.ui.match.scorelist.vm.RefreshType;

import java.util.List;

/**
 * Tennis list for page type 0. showAllMatches() is false, so the manager returns the filtered
 * list.
 */
public class AllTennisFragment extends BaseTennisFragment {
    public static AllTennisFragment newInstanceWithIndex(int tabIndex) {
        AllTennisFragment fragment = new AllTennisFragment();
        Bundle args = new Bundle();
        args.putInt("index", tabIndex);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Unlike newInstance, this also sets tabIndex and leagueId directly, so both hold before the
     * arguments are read.
     */
    public static AllTennisFragment newInstanceWithLeague(int tabIndex, int leagueId) {
        AllTennisFragment fragment = new AllTennisFragment();
        Bundle args = new Bundle();
        args.putInt("index", tabIndex);
        args.putInt("league_id", leagueId);
        fragment.setArguments(args);
        fragment.tabIndex = tabIndex;
        fragment.leagueId = leagueId;
        return fragment;
    }

    @Override
    protected void onScheduleLoaded(MatchScheduleTodayResponse scheduleTodayResponse, RefreshType refreshType) {
        // Parsing and list building run off the main thread, and the list is built after parsing
        // in the same task. Loading is hidden and the list applied on the UI thread.
        RxJavaUtils.executeRxTask(new RxAsyncTask<MatchScheduleTodayResponse, List<MultiItemEntity>>(scheduleTodayResponse) {
            @Override
            public List<MultiItemEntity> doInThread(MatchScheduleTodayResponse matchScheduleTodayResponse) {
                ScoreDataManager.getInstance(getSportType()).parseScheduleData(matchScheduleTodayResponse, refreshType);
                return ScoreDataManager.getInstance(getSportType()).getListData(getPageType(), showAllMatches());
            }

            @Override
            public void doInUIThread(List<MultiItemEntity> listData) {
                hidePageLoading();
                setListData(listData,refreshType);
            }
        });
    }

    @Override
    protected void initView() {
        super.initView();
        // Filter id 21 selects type 3 and id 10 selects type 2. An "all" filter or any other id
        // selects type 1.
        if (filterConfig.isAll) {
            onFilterTypeChanged(1);
        } else {
            if (filterConfig.getId() == 21) {
                onFilterTypeChanged(3);
            } else if (filterConfig.getId() == 10) {
                onFilterTypeChanged(2);
            } else {
                onFilterTypeChanged(1);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // resumed gates the KEY_DataRefresh observer, so only the visible fragment scrolls and
        // refreshes.
        resumed = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
    }

    public boolean showAllMatches() {
        return false;
    }

    @Override
    public int getPageType() {
        return 0;
    }
}
