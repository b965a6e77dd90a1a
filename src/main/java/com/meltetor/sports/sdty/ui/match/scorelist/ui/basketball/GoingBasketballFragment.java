/*
 * Shows basketball matches in progress, optionally limited to one league. A schedule response is
 * handed to the BasketballDataManager singleton on a background task, its in-progress list is read
 * back and filtered, and the result reaches the adapter on the UI thread. refreshData chooses
 * between a base-class refresh and reloading via scoreListVM. It decides from whether cached data
 * exists and from the data versions of MatchHomeDataManager and BasketballDataManager. Requests
 * drop the filterType parameter, and the filter config comes from MatchHomeDataManager.
 */
package com.meltetor.sports.sdty.ui.match.scorelist.ui.basketball;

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
import com.meltetor.sports.sdty.ui.match.manager.BasketballDataManager;
import com.meltetor.sports.sdty.ui.match.manager.MatchHomeDataManager;
import com.meltetor.sports.sdty.ui.match.scorelist.vm.RefreshType;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GoingBasketballFragment extends BaseBasketballFragment {


    public static GoingBasketballFragment newInstance(int index) {
        GoingBasketballFragment fragment = new GoingBasketballFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("index", index);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static GoingBasketballFragment newInstanceWithLeague(int index, int leagueId) {
        GoingBasketballFragment fragment = new GoingBasketballFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("index", index);
        bundle.putInt("league_id", leagueId);
        fragment.setArguments(bundle);
        fragment.tabIndex = index;
        fragment.leagueId = leagueId;
        return fragment;
    }

    /**
     * matchType is stored under the index key. Unlike newInstanceWithLeague, no fields are set
     * directly.
     */
    public static GoingBasketballFragment newInstanceFiltered(int matchType, boolean needLeagueFilter) {
        GoingBasketballFragment fragment = new GoingBasketballFragment();
        Bundle args = new Bundle();
        args.putInt("index", matchType);
        args.putBoolean("isNeedLeagueFilter", needLeagueFilter);
        fragment.setArguments(args);
        return fragment;
    }

    @SuppressLint("CheckResult")
    @Override
    protected void onScheduleLoaded(MatchScheduleTodayResponse response, RefreshType refreshType) {
        RxJavaUtils.executeAsyncTask(new RxAsyncTask<MatchScheduleTodayResponse, List<MultiItemEntity>>(response) {
            @Override
            public List<MultiItemEntity> doInThread(MatchScheduleTodayResponse response) {
                // The response goes to the manager first, and the list is then read back from the
                // manager rather than built here.
                BasketballDataManager.getInstance().handleScheduleResponse(response, refreshType);
                List<MultiItemEntity> list = BasketballDataManager.getInstance().getGoingList();
                List<MultiItemEntity> listTemp = new ArrayList<>();
                // 指定联赛时只保留该联赛的比赛
                if (list != null && getLeagueId() != -1) {
                    // With a league id other than -1, only MatchScheduleScoreBean items whose
                    // match belongs to that league are kept; any other item type is dropped, as
                    // are beans without a match. With -1 or a null list, the manager's list is
                    // returned as it is, possibly null.
                    for (MultiItemEntity entity : list) {
                        if (entity instanceof MatchScheduleScoreBean) {
                            MatchScheduleScoreBean bean = (MatchScheduleScoreBean) entity;
                            if (bean != null) {
                                if (bean.match != null) {
                                    if (getLeagueId() == bean.match.getLeagueId()) {
                                        listTemp.add(entity);
                                    }
                                }
                            }
                        }
                    }
                    return listTemp;
                }
                return list;
            }

            @Override
            public void doInUIThread(List<MultiItemEntity> response) {
                hidePageLoading();
                setListData(response, refreshType);
            }
        });

    }

    protected void showList(List<MultiItemEntity> list) {
        // A null or empty list triggers a fresh load with the loading indicator instead of showing
        // an empty page. Otherwise the adapter's data is replaced wholesale and the empty state is
        // rechecked.
        if (list == null || list.size() == 0) {
            showPageLoading();
            loadNetData(RefreshType.LOADING);
        } else {
            getAdapter().getData().clear();
            getAdapter().getData().addAll(list);
            getAdapter().notifyDataSetChanged();
            checkEmptyState();
        }
    }

    @Override
    protected boolean hasCachedData() {
        return false;
    }

    @Override
    protected void onCachedDataReady() {

        // Each call starts a background load for this sport and tab and registers another observer
        // on multiItemData. A non-empty result goes through showList; an empty one only updates
        // the empty state.
        scoreListVM.loadMatchesInBackground(getSportType(), getTabId());
        scoreListVM.multiItemData.observe(this, new LiveDataObserver<List<MultiItemEntity>>() {
            @Override
            public void onSuccess(List<MultiItemEntity> data) {
                markInitialized();
                getRefreshLayout().finishRefresh();
                if (data != null && data.size() > 0) {
                    showList(data);
                } else {
                    checkEmptyState();
                }
            }
        });
    }

    @Override
    public void refreshData(RefreshType refreshType) {
        // Without cached data, before initialization, or for timer refreshes, the base class
        // handles the refresh unchanged.
        if (!hasCachedData() || !isInitialized() || refreshType == RefreshType.TIMER_LOADING) {
            super.refreshData(refreshType);
            return;
        }
        onCachedDataReady();
        // 首页数据不比篮球数据新时请求接口
        if (MatchHomeDataManager.getInstance().getDataVersion() <= BasketballDataManager.getInstance().getDataVersion()) {
            // This runs when the home manager's data version is not newer than the basketball one.
            // A home version of 3 against a basketball version of 5 refreshes through the base
            // class, while 6 against 5 takes the else branch and reads the cached data again.
            super.refreshData(refreshType);
        }
        // 首页数据较新时重新读取缓存数据
        else {
            onCachedDataReady();
        }
    }

    @MainThread
    @Override
    protected void setListData(List<MultiItemEntity> list, RefreshType loadMode) {
        super.setListData(list,loadMode);
    }


    @Override
    protected Map<String, Object> getRequestParams() {
        Map<String, Object> params = super.getRequestParams();
        // The null check lets a null parameter map pass through untouched.
        if (params != null && params.containsKey("filterType")) {
            params.remove("filterType");
        }
        return params;
    }

    @Override
    public MatchFilterConfig refreshFilterConfig() {
        return MatchHomeDataManager.getInstance().getFilterConfig();
    }

    @Override
    public int getPageType() {
        return 2;
    }

    @Override
    public void onPause() {
        super.onPause();
        isResumed2 = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        isResumed2 = true;

    }
}
