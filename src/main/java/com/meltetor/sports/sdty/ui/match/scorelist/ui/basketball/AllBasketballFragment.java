/*
 * Basketball score-list page whose page type is 0 when its index is 0 and 5 for any other index,
 * as getPageType reads it. When the base class delivers a schedule, onScheduleLoaded runs on a
 * worker thread: it passes the data to BasketballDataManager, which stores it and builds list
 * items for this page type and league-filter choice. Back on the UI thread, it hides the page
 * loading view and hands the items to the list. The factory methods put the index into the
 * arguments and also into fields, and onResume and onPause keep isResumed2 in step with the
 * lifecycle.
 */
package com.meltetor.sports.sdty.ui.match.scorelist.ui.basketball;

import android.os.Bundle;

import androidx.annotation.MainThread;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.meltetor.sports.baselib.data.response.MatchScheduleTodayResponse;
import com.meltetor.sports.rxjava.RxJavaUtils;
import com.meltetor.sports.rxjava.task.RxAsyncTask;
import com.meltetor.sports.sdty.ui.match.manager.BasketballDataManager;
import com.meltetor.sports.sdty.ui.match.scorelist.vm.RefreshType;

import java.util.List;

public class AllBasketballFragment extends BaseBasketballFragment {

    int tabIndex2;

    public static AllBasketballFragment newInstanceByIndex(int index) {
        AllBasketballFragment mFragment = new AllBasketballFragment();
        Bundle mBundle = new Bundle();
        mBundle.putInt("index", index);
        mFragment.setArguments(mBundle);
        // getPageType reads the "index" argument and falls back to this field when it is absent.
        mFragment.tabIndex2 = index;
        return mFragment;
    }

    /**
     * Besides the arguments, this factory sets the inherited leagueId field directly, so the value
     * is there before the arguments are read.
     */
    public static AllBasketballFragment newInstanceWithLeague(int index, int leagueId) {
        AllBasketballFragment mFragment = new AllBasketballFragment();
        Bundle mBundle = new Bundle();
        mBundle.putInt("index", index);
        mBundle.putInt("league_id", leagueId);
        mFragment.setArguments(mBundle);
        mFragment.tabIndex2 = index;
        mFragment.leagueId = leagueId;
        return mFragment;
    }

    public static AllBasketballFragment newInstanceWithLeagueFilter(int index, boolean isNeedLeagueFilter) {
        AllBasketballFragment mFragment = new AllBasketballFragment();
        Bundle mBundle = new Bundle();
        mBundle.putInt("index", index);
        mBundle.putBoolean("isNeedLeagueFilter", isNeedLeagueFilter);
        mFragment.setArguments(mBundle);
        mFragment.tabIndex2 = index;
        return mFragment;
    }

    @Override
    protected void onScheduleLoaded(MatchScheduleTodayResponse data, final RefreshType refreshType) {
        RxJavaUtils.execute(new RxAsyncTask<MatchScheduleTodayResponse, List<MultiItemEntity>>(data) {

            @Override
            public List<MultiItemEntity> doInThread(MatchScheduleTodayResponse data) {
                // The schedule is stored before buildItems is called in the same worker call, so
                // the items are built after the new data has reached the manager.
                BasketballDataManager.getInstance().storeSchedule(data, refreshType);
                return BasketballDataManager.getInstance().buildItems(getPageType(), isNeedLeagueFilter());
            }

            @Override
            public void doInUIThread(List<MultiItemEntity> entities) {
                hidePageLoading();
                setListData(entities, refreshType);
            }
        });
    }

    /**
     * Page type 5 always uses the league filter; otherwise it needs filterType 2 with
     * needLeagueFilter false. For example, index 0, filterType 2 and needLeagueFilter false gives
     * true, while filterType 1 gives false.
     */
    public boolean isNeedLeagueFilter() {
        if (getPageType() == 5) {
            return true;
        }
        return filterType == 2 && !needLeagueFilter;
    }

    @Override
    @MainThread
    protected void setListData(List<MultiItemEntity> items, RefreshType refreshType) {
        super.setListData(items, refreshType);
    }

    @Override
    protected void initView() {
        super.initView();
    }

    @Override
    public int getPageType() {
        Bundle args = getArguments();
        // Example: arguments holding index 3 give page type 5, and no arguments with tabIndex2 0
        // give page type 0.
        int index = args != null ? args.getInt("index", tabIndex2) : tabIndex2;
        if (index == 0) {
            return 0;
        }
        return 5;
    }

    @Override
    public void onPause() {
        super.onPause();
        // isResumed2 gates the KEY_DataRefresh observer in the base class, so a refresh broadcast
        // only scrolls and refreshes the page that is resumed.
        isResumed2 = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        isResumed2 = true;
    }
}
