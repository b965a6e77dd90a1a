/*
 * Shows the football matches of one chosen date, either the not-started list (index 2) or the
 * finished list (index 3), on top of the list and refresh handling of BaseFootballFragment. A
 * FilterHeaderView is built once and reused, and it supplies the date strip and the date picker.
 * Tapping a date stores it in selectedDate and in MatchHomeDataManager, resets the filter, clears
 * the adapter and calls loadNetData. Schedules from the network arrive in onScheduleLoaded, are
 * turned into rows on a worker thread and set on the main thread. Rows from the view model's
 * cached data are added through refreshAdapterData instead.
 */
package com.meltetor.sports.sdty.ui.match.scorelist.ui.football;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.MainThread;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.meltetor.sports.baselib.dao.DatabaseManager;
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
import com.meltetor.sports.utils.ClickQuitUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * 足球列表-未开始，已结束列表
 */
public class OtherFootballFragment extends BaseFootballFragment {

    /**
     * The date whose matches are listed, as a TimeUtils.formatDate string. initView sets it to
     * today, date clicks and changeDate replace it, and getDateString returns it.
     */
    private String selectedDate;
    /**
     * initView sets it to 0 for not-started and to dayCount - 1 for finished; after that each date
     * click sets it to the tapped position.
     */
    private int dateIndex = 0;//日期选择索引

    /**
     * Only forwards to the base class; onDataLoaded reaches it on the main thread through
     * observeOn(mainThread).
     */
    @Override
    @MainThread
    protected void setListData(List<MultiItemEntity> list, RefreshType type) {
        super.setListData(list, type);
    }

    /**
     * Built by createHeaderView on first use and reused, so bindEvent wires and onSkinChange
     * refreshes the same header instance.
     */
    private FilterHeaderView filterHeader;

    /** The list of the date shown, kept while the date does not change. */
    private List<MultiItemEntity> cachedData;

    /** Whether the page is resumed. */
    private boolean isPageVisible;

    /** Same as newInstanceWithFilter (the football index pages). */
    public static OtherFootballFragment newInstance(int index, boolean isNeedLeagueFilter) {
        return newInstanceWithFilter(index, isNeedLeagueFilter);
    }

    /** Same as newInstanceWithFilter (the index pages without hot matches). */
    public static OtherFootballFragment newInstanceWithLeagueFilter(int index, boolean isNeedLeagueFilter) {
        return newInstanceWithFilter(index, isNeedLeagueFilter);
    }

    /** Same as newInstanceWithLeagueId (one league's pages, e.g. the World Cup). */
    public static OtherFootballFragment newInstanceWithLeague(int index, int leagueId) {
        return newInstanceWithLeagueId(index, leagueId);
    }

    /**
     * Stores index and league_id in the arguments Bundle and also writes them straight into the
     * inherited tabIndex and leagueId fields.
     */
    public static OtherFootballFragment newInstanceWithLeagueId(int index, int leagueId) {
        OtherFootballFragment fragment = new OtherFootballFragment();
        Bundle arguments = new Bundle();
        arguments.putInt("index", index);
        arguments.putInt("league_id", leagueId);
        fragment.setArguments(arguments);

        fragment.tabIndex = index;
        fragment.leagueId = leagueId;
        return fragment;
    }

    /**
     * Unlike newInstanceWithLeagueId, this only fills the arguments Bundle (index and
     * isNeedLeagueFilter) and sets no fields directly.
     */
    public static OtherFootballFragment newInstanceWithFilter(int index, boolean isNeedLeagueFilter) {
        OtherFootballFragment fragment = new OtherFootballFragment();
        Bundle arguments = new Bundle();
        arguments.putInt("index", index);
        arguments.putBoolean("isNeedLeagueFilter", isNeedLeagueFilter);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    //处理比赛列表数据
    @SuppressLint("CheckResult")
    protected void onScheduleLoaded(MatchScheduleTodayResponse matchScheduleTodayResponse, RefreshType type) {
        // Building the rows can block for up to three seconds on the finished list, so it runs on
        // a new thread. The rows reach the adapter on the main thread. On an error the trace is
        // printed and the loading view is hidden.
        Observable.just(matchScheduleTodayResponse)
                .map(this::buildScheduleList)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {
                    onDataLoaded(type, list);
                }, throwable -> { throwable.printStackTrace(); hidePageLoading(); });
    }

    /**
     * Returns the rows for the current tab. Index 2 gives the timed upcoming rows followed by the
     * unknown-start rows, and index 3 gives the finished rows from the database callback. Any
     * other index, or a finished build that errors or does not answer in time, gives an empty
     * list. Every result passes through applyLeagueSort.
     */
    private List buildScheduleList(MatchScheduleTodayResponse matchScheduleTodayResponse) throws Exception {
        // A one-element array lets the anonymous callback store its result in this local.
        final List[] list = {null};
        if (getIndex() == 2) {//未开始
            List uncoming = ScoreDataManager.buildUncomingList(matchScheduleTodayResponse.uncoming);
            List unknownStart = ScoreDataManager.buildUnknownTimeList(matchScheduleTodayResponse.unknown);//未开始的未知时间列表
            uncoming.addAll(unknownStart);
            list[0] = uncoming;
        } else if (getIndex() == 3) {//已结束
            // buildFinishedList answers through a callback, so the latch makes it a blocking call.
            // Both onSuccess and onError count down. await gives up after 3 seconds and leaves
            // list[0] null, which becomes an empty list below.
            CountDownLatch countDownLatch = new CountDownLatch(1);
            ScoreDataManager.buildFinishedList(matchScheduleTodayResponse.finished, new DatabaseManager.DatabaseCallback<List<MultiItemEntity>>() {
                @Override
                public void onSuccess(List<MultiItemEntity> result) {
                    list[0] = result;
                    countDownLatch.countDown();
                }

                @Override
                public void onError(Exception ex) {
                    countDownLatch.countDown();
                }
            });
            try {
                countDownLatch.await(3, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                // Restores the interrupt flag and goes on with whatever list[0] holds at that
                // moment.
                Thread.currentThread().interrupt();
            }
        }

        if (list[0] == null) {
            list[0] = new ArrayList();
        }
        return applyLeagueSort(list[0]);
    }

    private void onDataLoaded(RefreshType type, List list1) throws Exception {
        hidePageLoading();
        setListData(list1, type);
    }

    /**
     * Non-empty rows are league-sorted and appended after the adapter's current rows rather than
     * replacing them. A null or empty list instead shows the loading view and fetches from the
     * network with LOADING.
     */
    protected void refreshAdapterData(List<MultiItemEntity> data) {
        if (data == null || data.size() == 0) {
            showPageLoading();
            loadNetData(RefreshType.LOADING);
        } else {
            List<MultiItemEntity> mDatas = getAdapter().getData();
            List second = applyLeagueSort(data);
            mDatas.addAll(second);
            getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * Resets the filter and stores the new date. Unlike the date strip click, it does not clear
     * the adapter or call loadNetData itself.
     */
    public void changeDate(String newDate) {
        //取消选中状态
        MatchFilterConstants.resetFilter(getSportType(), getPageType());
        setFilterType(1);
        selectedDate = newDate;
    }

    /**
     * Starts the view model's background load for this sport and tab, then observes multiItemData.
     * Each success ends the pull-to-refresh and hands the rows to refreshAdapterData.
     */
    @Override
    protected void onCachedDataReady() {
        //设置当前数据类型
        scoreListVM.loadMatchesInBackground(getSportType(), getIndex());
        scoreListVM.multiItemData.observe(OtherFootballFragment.this, new LiveDataObserver<List<MultiItemEntity>>() {
            @Override
            public void onSuccess(List<MultiItemEntity> data) {
                getRefreshLayout().finishRefresh();
                refreshAdapterData(data);
            }
        });
    }

    @Override
    protected void bindEvent() {
        super.bindEvent();
        LiveEventBus.get("KEY_SKIN_CHANGE", String.class).observe(this, s -> onSkinChange(s));
        // createHeaderView builds the header on first call, so this check passes and every call
        // below returns that same instance.
        if (createHeaderView() != null) {
            if (getRefreshLayout() != null) {
                getRefreshLayout().setPadding(0, 0, 0, 0);
            }
            createHeaderView().setOnDateItemClickListener(new FilterHeaderView.OnDateItemClickListener() {
                @Override
                public void onDateItemClick(FilterHeaderView.MatchDateBean dateBean, int dateIndex) {
                    OtherFootballFragment.this.dateIndex = dateIndex;
                    String curDateStr = TimeUtils.formatDate(dateBean.getDate());

                    // A different date drops cachedData so the old date's rows are not reused.
                    if (!selectedDate.equals(curDateStr)) {
                        if (cachedData != null) {
                            cachedData = null;
                        }
                    }
                    selectedDate = curDateStr;
                    //取消选中状态
                    MatchFilterConstants.resetFilter(getSportType(), getPageType());
                    setFilterType(1);
                    // Shares the chosen date through the MatchHomeDataManager singleton.
                    MatchHomeDataManager.getInstance().setSelectedDate(selectedDate);
                    if (getIndex() == 2) {
                    } else if (getIndex() == 3) {
                    }
                    //切换日期清空数据
                    getAdapter().getData().clear();
                    getAdapter().notifyDataSetChanged();
                    //刷新数据
                    showPageLoading();
                    loadNetData(RefreshType.LOADING);
                }
            });

            createHeaderView().setSelectDateListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ClickQuitUtil.isFastClick()) {
                        return;
                    }
                    // Not-started pages pass true to showDatePicker; finished pages and any other
                    // index pass false.
                    boolean isOnlyBefore;
                    if (getIndex() == 2) {
                        isOnlyBefore = true;
                    } else if (getIndex() == 3) {
                        isOnlyBefore = false;
                    } else {
                        isOnlyBefore = false;
                    }
                    ScoreListUtil.showDatePicker(getActivity(), isOnlyBefore, new Utils.Callback<String>() {
                        @Override
                        public void onCall(String data) {
                            // Read before changeDate runs, so pickDate keeps the date shown before
                            // the pick while data is the picked one. Both are passed to
                            // onDatePicked.
                            String pickDate = getDateString();
                            if (!getDateString().equals(data)) {
                                changeDate(data);
                            }
                            ScoreListUtil.onDatePicked(getIndex(), OtherFootballFragment.this, data, pickDate);
                        }
                    });
                }
            });
        }
    }

    private void onSkinChange(String s) {
        if (filterHeader != null) {
            filterHeader.refreshSkin();
        }
    }

    @Override
    protected boolean needRefreshOnEvent() {
        // True when ScoreListUtil.isFilterChanged finds that the manager's current filter config
        // differs from the one refreshFilterConfig returns.
        return ScoreListUtil.isFilterChanged(MatchHomeDataManager.getInstance().getFilterConfig(), refreshFilterConfig());
    }

    @Override
    protected void initView() {
        super.initView();
        // The date starts as today. The not-started strip selects its first day and the finished
        // strip its last; for example, with dayCount 7 the finished tab selects index 6.
        selectedDate = TimeUtils.getTodayDate();

        if (createHeaderView() != null) {
            createHeaderView().setVisibility(View.VISIBLE);
            if (getIndex() == 2) {
                dateIndex = 0;
            } else if (getIndex() == 3) {
                dateIndex = ScoreListUtil.dayCount - 1;
            }
            createHeaderView().setDateList(
                    ScoreListUtil.getDateList(getIndex(), ScoreListUtil.dayCount),
                    getDateString());
        }
    }

    @Override
    public String getDateString() {
        return selectedDate;
    }

    @Override
    public void onPause() {
        super.onPause();
        isPageVisible = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        isPageVisible = true;
    }

    @Override
    public FilterHeaderView createHeaderView() {
        if (filterHeader == null) {
            filterHeader = new FilterHeaderView(getContext());
            filterHeader.initView();
        }
        return filterHeader;
    }

    @Override
    public int getPageType() {
        // Index 3 gives page type 3 and every other index gives 1. For example, index 2 makes the
        // first test true and gives 1, while index 3 makes both tests false and gives 3.
        return getIndex() == 2 || getIndex() != 3 ? 1 : 3;
    }
}
