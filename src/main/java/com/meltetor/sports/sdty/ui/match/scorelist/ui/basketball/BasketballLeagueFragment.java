/*
 * Shows one league's basketball schedule. newInstance writes the index and league id both into the
 * arguments and straight into fields, and getPageType later re-reads the index from the arguments
 * to pick a page type. When a schedule response arrives, onScheduleLoaded converts it to list
 * items on a background task. Then, on the UI thread, it hides the loading view and passes the
 * items on with the same refresh type.
 */
package com.meltetor.sports.sdty.ui.match.scorelist.ui.basketball;

import android.os.Bundle;

import androidx.annotation.MainThread;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.scorenet.sncomponent.loglib.Logan;
import com.meltetor.sports.baselib.data.response.MatchScheduleTodayResponse;
import com.meltetor.sports.rxjava.RxJavaUtils;
import com.meltetor.sports.rxjava.task.RxAsyncTask;
import com.meltetor.sports.sdty.ui.match.manager.ScoreDataManagerUtils;
import com.meltetor.sports.sdty.ui.match.scorelist.vm.RefreshType;

import java.util.List;

/**
 * 篮球联赛Fragment
 */
public class BasketballLeagueFragment extends BaseBasketballFragment {
    /**
     * Assigned by newInstance and read back from the arguments. Without arguments it keeps the
     * default 0, and getPageType then reports 0.
     */
    int tabIndex3; // 联赛页index

    @Override
    public boolean enableLazyData() {
        return false;
    }


    public static BasketballLeagueFragment newInstance(int index, int leagueId) {
        BasketballLeagueFragment fragment = new BasketballLeagueFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("index", index);
        bundle.putInt("league_id", leagueId);
        fragment.setArguments(bundle);
        fragment.tabIndex3 = index;
        fragment.leagueId = leagueId;
        return fragment;
    }

    @Override
    public int getPageType() {
        // The arguments win over the field, which only serves as a fallback when the key is
        // absent. Index 0 maps to page type 0, and any other value, such as 3, maps to 5.
        if (getArguments() != null) {
            tabIndex3 = getArguments().getInt("index", tabIndex3);
        }
        if (tabIndex3 == 0) {
            return 0;
        } else {
            return 5;
        }
    }

    @Override
    protected void onScheduleLoaded(MatchScheduleTodayResponse response, RefreshType refreshType) {
        RxJavaUtils.executeAsyncTask(new RxAsyncTask<MatchScheduleTodayResponse, List<MultiItemEntity>>(response) {
            @Override
            public List<MultiItemEntity> doInThread(MatchScheduleTodayResponse response) {
                // leagueId is only logged here; the conversion itself receives just the response.
                Logan.log("scorelist--> doInThread, leagueId:" + leagueId);

                return ScoreDataManagerUtils.convertScheduleResponse(response);
            }

            @Override
            public void doInUIThread(List<MultiItemEntity> response) {
                Logan.log("scorelist--> doInUIThread, leagueId:" + leagueId);
                hidePageLoading();
                setListData(response, refreshType);

            }
        });
    }

    @MainThread
    @Override
    protected void setListData(List<MultiItemEntity> list, RefreshType loadMode) {
        super.setListData(list,loadMode);
    }

    @Override
    protected void initView() {
        super.initView();

    }

    @Override
    public void onPause() {
        super.onPause();
        // isResumed2 is cleared after the base pause runs and set again after the base resume, so
        // it tracks whether the fragment is resumed.
        isResumed2 = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        isResumed2 = true;

    }
}
