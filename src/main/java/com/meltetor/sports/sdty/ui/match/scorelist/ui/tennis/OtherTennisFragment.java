/*
 * Shows the tennis results and schedule lists under a date bar, choosing which list by
 * getLeagueId3(): 2 for upcoming matches, 3 for finished ones. When a schedule response arrives,
 * onScheduleLoaded builds the list on a new thread in loadMatchList and hands it to
 * onMatchesLoaded on the main thread, which fills the adapter. Date taps and the date picker
 * update currentDate, reset the filter and reload from the network. currentDate, dateIndex and the
 * lazily built header view are the state shared between these handlers.
 */
package com.meltetor.sports.sdty.ui.match.scorelist.ui.tennis;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.CallSuper;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.meltetor.sports.baselib.dao.DatabaseManager;
import com.meltetor.sports.baselib.data.match.MatchFilterConfig;
import com.meltetor.sports.baselib.data.response.MatchScheduleTodayResponse;
import com.meltetor.sports.baselib.utils.TimeUtils;
import com.meltetor.sports.baselib.utils.Utils;
import com.meltetor.sports.common.livedata.LiveDataObserver;
import com.meltetor.sports.common.widget.FilterHeaderView;
import com.meltetor.sports.sdty.common.MatchFilterConstants;
import com.meltetor.sports.sdty.ui.match.manager.MatchHomeDataManager;
import com.meltetor.sports.sdty.ui.match.manager.ScoreDataManager;
import com.meltetor.sports.sdty.ui.match.scorelist.vm.RefreshType;
import com.meltetor.sports.sdty.ui.match.scorelist.vm.ScoreListUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * 说明：网球-其他列表：赛果，赛程
 */
public class OtherTennisFragment extends BaseTennisFragment {
    /**
     * Selected date as produced by TimeUtils; set in initView, so the date handlers rely on
     * initView having run before them.
     */
    private String currentDate;
    private FilterHeaderView filterView;
    /**
     * Position of the selected item in the date bar: 0 for upcoming, the last of
     * ScoreListUtil.dateCount for finished, then whatever the user taps.
     */
    private int dateIndex = 0;

    /**
     * Builds the list for the current mode, returning an empty list rather than null in every
     * case, including modes other than 2 and 3.
     */
    private List loadMatchList(MatchScheduleTodayResponse response, MatchScheduleTodayResponse otherResponse) throws Exception {
        // A one-element array so the anonymous callback below can assign the result from inside
        // it.
        List result[] = new List[]{null};
        if (getLeagueId3() == 2) {
            result[0] = ScoreDataManager.getUpcomingList(response.uncoming);
            // If the upcoming list is null, the unknown entries are not added either, and the
            // method returns an empty list.
            if (result[0] != null) {
                List<MultiItemEntity> unKnow = ScoreDataManager.getUnknownList(otherResponse.unknown);
                if (unKnow != null) {
                    result[0].addAll(unKnow);
                }
            }

        } else if (getLeagueId3() == 3) {
            // Blocks this worker thread until the database callback reports success or error.
            CountDownLatch latch = new CountDownLatch(1);
            ScoreDataManager.loadFinishedList(response.finished, new DatabaseManager.DatabaseCallback<List<MultiItemEntity>>() {
                @Override
                public void onSuccess(List<MultiItemEntity> multiItemEntities) {
                    if (multiItemEntities != null) {
                        result[0] = multiItemEntities;
                    }
                    latch.countDown();
                }

                @Override
                public void onError(Exception e) {
                    latch.countDown();
                }
            });
            // 等待数据库回调，最多3秒
            try {
                // If the callback has not arrived within 3 seconds, or the wait is interrupted,
                // result[0] stays null and becomes an empty list below.
                latch.await(3, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        if (result[0] == null) {
            result[0] = new ArrayList<>();
        }
        return result[0];
    }

    /**
     * Runs on the main thread, after loadMatchList has finished on the worker thread.
     */
    private void onMatchesLoaded(RefreshType type, List list) throws Exception {
        hidePageLoading();
        //监听到最新数据，更新adapter
        setListData(list, type);
    }

    public static OtherTennisFragment newInstance(int index) {
        OtherTennisFragment fragment = new OtherTennisFragment();
        Bundle args = new Bundle();
        args.putInt("index", index);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Besides the arguments bundle, this also sets tabIndex and leagueId directly, so they hold
     * values before the bundle is read.
     */
    public static OtherTennisFragment newInstanceWithLeague(int index, int leagueId) {
        OtherTennisFragment fragment = new OtherTennisFragment();
        Bundle args = new Bundle();
        args.putInt("index", index);
        args.putInt("league_id", leagueId);
        fragment.setArguments(args);
        fragment.tabIndex = index;
        fragment.leagueId = leagueId;
        return fragment;
    }

    @SuppressLint("CheckResult")
    @Override
    protected void onScheduleLoaded(MatchScheduleTodayResponse response, RefreshType type) {
        // response and otherResponse are the same object, so the upcoming and unknown lists both
        // come from one response. On error, the stack trace is printed and the loading view is
        // hidden without touching the list.
        Observable.just(response).map(otherResponse -> loadMatchList(response,otherResponse)).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(list -> onMatchesLoaded(type,list), throwable -> { throwable.printStackTrace(); hidePageLoading(); });
    }

    /**
     * A null or empty batch triggers a full network load with the loading view shown. Otherwise
     * the batch is appended to the existing adapter data, and the whole list is redrawn.
     */
    protected void appendMatches(List<MultiItemEntity> matchesData) {
        if (matchesData == null || matchesData.size() == 0) {
            showPageLoading();
            loadNetData(RefreshType.LOADING);
        } else {
            getAdapter().getData().addAll(matchesData);
            getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * Because this returns false, refreshData always delegates to the superclass.
     */
    @Override
    protected boolean hasCachedData() {
        return false;
    }

    @Override
    protected void onCachedDataReady() {
        // Starts a background load, then observes multiItemData; each emission ends the
        // pull-to-refresh and appends the matches.
        scoreListVM.loadMatchesInBackground(getSportType(),getLeagueId3());
        scoreListVM.multiItemData.observe(this,new LiveDataObserver<List<MultiItemEntity>>() {
            @Override
            public void onSuccess(List<MultiItemEntity> matches) {
                getRefreshLayout().finishRefresh();
                appendMatches(matches);
            }
        });
    }

    /**
     * Unlike the date-bar handler, this only records the date and resets the filter; it starts no
     * reload itself.
     */
    public void changeDate(String date) {
        MatchFilterConstants.resetFilter(getSportType(), getPageType());
        setFilterType(1);
        currentDate = date;
    }

    @Override
    public void refreshData(RefreshType type) {
        if (hasCachedData() && isInitialized() && type != RefreshType.TIMER_LOADING) {
            onCachedDataReady();
        } else {
            super.refreshData(type);
        }
    }

    @CallSuper
    @Override
    protected void bindEvent() {
        super.bindEvent();
        if (createHeaderView() != null) {
            if (getRefreshLayout() != null)
                getRefreshLayout().setPadding(0,0,0,0);
            createHeaderView().setOnDateItemClickListener(new FilterHeaderView.OnDateItemClickListener() {
                @Override
                public void onDateItemClick(FilterHeaderView.MatchDateBean date, int i) {
                    dateIndex = i;
                    String changeDate = TimeUtils.formatDate(date.getDate());
                    // The filter config is replaced by an "all" config for the new date only when
                    // the date actually changed and a config already exists.
                    if (!currentDate.equals(changeDate)) {
                        if (filterConfig != null) {
                            filterConfig = new MatchFilterConfig(true, "", changeDate, 0, "网球-全部", new ArrayList<>());
                            filterConfig.setName("网球-全部");
                        }
                    }
                    currentDate = changeDate;
                    MatchFilterConstants.resetFilter(getSportType(), getPageType());
                    setFilterType(1);
                    MatchHomeDataManager.getInstance().setSelectedDate(currentDate);
                    if (getLeagueId3() == 2) {
                    } else if (getLeagueId3() == 3) {
                    } else {
                    }
                    // Old rows are cleared and the loading view is shown before the network load
                    // for the new date starts.
                    getAdapter().getData().clear();
                    getAdapter().notifyDataSetChanged();
                    showPageLoading();
                    loadNetData(RefreshType.LOADING);
                }
            });
            createHeaderView().setSelectDateListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The picker limits selection to a date only for the upcoming list (mode 2);
                    // every other mode passes false.
                    boolean onlyDate;
                    if (getLeagueId3() == 2)
                        onlyDate = true;
                    else
                        onlyDate = getLeagueId3() == 3 ? false : false;
                    ScoreListUtil.showDatePicker(getActivity(), onlyDate, new Utils.Callback<String>() {
                        @Override
                        public void onCall(String date) {
                            // The previous date is captured before changeDate overwrites
                            // currentDate, so onDateSelected receives both the old and the new
                            // value.
                            String preDate = getDateString();
                            if (!getDateString().equals(date)) {
                                changeDate(date);
                            }
                            ScoreListUtil.onDateSelected(getLeagueId3(), OtherTennisFragment.this,
                                    date, preDate);
                        }
                    });
                }
            });
        }

    }

    @Override
    protected void initView() {
        super.initView();
        // Starts on today's date, before the header's date list is built from it.
        currentDate = com.meltetor.sports.baselib.utils.TimeUtils.getCurrentDate();
        if (createHeaderView() != null) {
            createHeaderView().setVisibility(View.VISIBLE);
            if (getLeagueId3() == 2) {
                dateIndex = 0;
            } else if (getLeagueId3() == 3) {
                dateIndex = ScoreListUtil.dateCount - 1;
            }
            // Fills the date bar with ScoreListUtil.dateCount dates for this mode, with the
            // current date passed as the selection.
            createHeaderView().setDateList(ScoreListUtil.getDateList(getLeagueId3(), ScoreListUtil.dateCount), getDateString());
        }

    }

    @Override
    public String getDateString() {
        return currentDate;
    }

    @Override
    public void onPause() {
        super.onPause();
        // resumed is set false on pause and true on resume, following the fragment's visibility.
        resumed = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
    }

    @Override
    public FilterHeaderView createHeaderView() {
        // Built once and cached, so repeated calls during binding and init all configure the same
        // header instance.
        if (filterView == null) {
            filterView = new FilterHeaderView(getContext());
            filterView.initDateBar();
        }
        return filterView;
    }

    @Override
    public int getPageType() {
        // Finished results (mode 3) map to page type 3; upcoming and any other mode map to 1,
        // which is also the key used for resetting the filter.
        if (getLeagueId3() == 2) {
            return 1;
        } else if (getLeagueId3() == 3) {
            return 3;
        }
        return 1;
    }
}
