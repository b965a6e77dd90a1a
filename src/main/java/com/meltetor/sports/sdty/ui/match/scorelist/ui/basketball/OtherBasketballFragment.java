/*
 * Shows the basketball schedule tab (tab id 2) and the finished tab (tab id 3) of the score list,
 * with a date strip in a filter header above the rows. A schedule response goes through
 * onScheduleLoaded, where it is turned into rows for the current tab off the main thread and
 * handed to setListData on the main thread. Cached data goes through onCachedDataReady and the
 * view model's LiveData into updateList. Picking a date resets the filter to show every match,
 * clears the rows and reloads from the network. The selected date string is shared by the header
 * callbacks, setDate and getDateString.
 */
package com.meltetor.sports.sdty.ui.match.scorelist.ui.basketball;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.MainThread;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.meltetor.sports.baselib.dao.DatabaseManager;
import com.meltetor.sports.baselib.data.response.MatchScheduleTodayResponse;
import com.meltetor.sports.baselib.utils.TimeUtils;
import com.meltetor.sports.baselib.utils.Utils;
import com.meltetor.sports.common.livedata.LiveDataObserver;
import com.meltetor.sports.common.widget.FilterHeaderView;
import com.meltetor.sports.sdty.common.MatchFilterConstants;
import com.meltetor.sports.sdty.ui.match.manager.BasketballDataManager;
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

public class OtherBasketballFragment extends BaseBasketballFragment {
    private FilterHeaderView filterHeaderView;
    private String date;
    private int selectedDateIndex = 0;

    public static OtherBasketballFragment newInstance(int index) {
        OtherBasketballFragment myFragment = new OtherBasketballFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("index", index);
        myFragment.setArguments(bundle);
        return myFragment;
    }

    /**
     * Besides the bundle arguments, sets tabIndex and leagueId on the new instance right away, so
     * the values can be read before the arguments are unpacked.
     */
    public static OtherBasketballFragment newInstanceWithLeague(int index, int leagueId) {
        OtherBasketballFragment fragment = new OtherBasketballFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("index", index);
        bundle.putInt("league_id", leagueId);
        fragment.setArguments(bundle);

        fragment.tabIndex = index;
        fragment.leagueId = leagueId;
        return fragment;
    }

    /** Same as newInstanceWithFilter (the basketball index pages without hot matches). */
    public static OtherBasketballFragment newInstanceFiltered(int index, boolean isNeedLeagueFilter) {
        return newInstanceWithFilter(index, isNeedLeagueFilter);
    }

    public static OtherBasketballFragment newInstanceWithFilter(int index, boolean isNeedLeagueFilter) {
        OtherBasketballFragment myFragment = new OtherBasketballFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("index", index);
        bundle.putBoolean("isNeedLeagueFilter", isNeedLeagueFilter);
        myFragment.setArguments(bundle);
        return myFragment;
    }

    @Override
    @SuppressLint("CheckResult")
    protected void onScheduleLoaded(MatchScheduleTodayResponse todayResponse, RefreshType type) {
        // The rows are built on a new thread and delivered on the main thread, where setListData
        // is marked @MainThread; any error only hides the loading view, so the rows on screen stay
        // as they were.
        Observable.just(todayResponse).map(response -> {
            // A one-element array serves as a holder, because the database callback below cannot
            // assign to a local variable.
            List[] lists = new List[]{null};
            if (getTabId() == 2) {
                lists[0] = ScoreDataManager.convertUncoming(todayResponse.uncoming);
                if (lists[0] != null) {
                    // 添加未知赛程
                    List<MultiItemEntity> unknowns = ScoreDataManager.convertUnknown(response.unknown);
                    if (unknowns != null) {
                        lists[0].addAll(unknowns);
                    }
                }
            } else if (getTabId() == 3) {
                // convertFinished reports through a callback, so the latch makes this worker
                // thread wait for it for up to 3 seconds; on error or timeout lists[0] stays null
                // and an empty list is shown.
                CountDownLatch latch = new CountDownLatch(1);
                ScoreDataManager.convertFinished(todayResponse.finished, new DatabaseManager.DatabaseCallback<List<MultiItemEntity>>() {
                    @Override
                    public void onSuccess(List<MultiItemEntity> matchScheduleScoreBeans) {
                        lists[0] = matchScheduleScoreBeans;
                        latch.countDown();
                    }

                    @Override
                    public void onError(Exception e) {
                        latch.countDown();
                    }
                });
                try {
                    latch.await(3, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    // Restores the interrupt flag so the thread still reads as interrupted; the
                    // code then carries on with whatever rows it has.
                    Thread.currentThread().interrupt();
                }
            }
            // Any tab other than 2 or 3, and any conversion that gave null, ends up as an empty
            // list rather than null.
            if (lists[0] == null) {
                lists[0] = new ArrayList();
            }
            return lists[0];
        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(list -> {
            hidePageLoading();

            setListData(list, type);
        }, throwable -> { throwable.printStackTrace(); hidePageLoading(); });
    }

    /**
     * 监听数据源的变化
     */
    @Override
    protected void onCachedDataReady() {
        scoreListVM.loadMatchesInBackground(getSportType(), getTabId());
        // Removing earlier observers first stops repeat calls from refreshData from stacking
        // observers that would each update the list.
        scoreListVM.multiItemData.removeObservers(this);
        scoreListVM.multiItemData.observe(this, new LiveDataObserver<List<MultiItemEntity>>() {
            @Override
            public void onSuccess(List<MultiItemEntity> matchScheduleScoreBeans) {
                getRefreshLayout().finishRefresh();

                updateList(matchScheduleScoreBeans);
            }
        });

    }

    protected void updateList(List<MultiItemEntity> list) {
        // Null or empty data triggers a full reload. Otherwise the adapter's rows are replaced
        // with the new list.
        if (list == null || list.size() == 0) {
            showPageLoading();
            loadNetData(RefreshType.LOADING);
        } else {
            // The adapter's own data list is changed in place and then fully redrawn, rather than
            // swapped for a new list.
            getAdapter().getData().clear();
            getAdapter().getData().addAll(list);
            getAdapter().notifyDataSetChanged();
        }
    }

    public void setDate(String date) {
        // The filter is reset and filterType set to 1 before the date is stored, so a new date
        // always starts with every match shown.
        MatchFilterConstants.resetFilter(getSportType(), getPageType());
        setFilterType(1);

        this.date = date;
    }

    @Override
    public void refreshData(RefreshType refreshType) {
        // The cached path is taken only when this tab is the current page, no filter is picked and
        // the refresh was not started by the timer. It is used only if the home data refreshed
        // after the basketball data did; every other case goes to the base class refresh.
        if (shouldRefresh() &&  isAllSelected() && refreshType != RefreshType.TIMER_LOADING) {
            if(MatchHomeDataManager.getInstance().getRefreshTime() > BasketballDataManager.getInstance().getLastRefreshTime() ) {
                onCachedDataReady();
            } else {
                super.refreshData(refreshType);
            }

        }else {
            super.refreshData(refreshType);
        }
    }

    /**
     * 绑定点击事件
     */
    @Override
    protected void bindEvent() {
        super.bindEvent();

        // Without a header there are no date controls to bind, so only the base class events are
        // set.
        if (createHeaderView() == null) return;
        if (getRefreshLayout() != null) {
            getRefreshLayout().setPadding(0,0,0,0);
        }

        createHeaderView().setOnDateItemClickListener(new FilterHeaderView.OnDateItemClickListener() {
            @Override
            public void onDateItemClick(FilterHeaderView.MatchDateBean data, int position) {
                selectedDateIndex = position;
                String newDate = TimeUtils.formatDate(data.getTime());

                // A filter config kept for the previous day is dropped when another day is picked;
                // picking the same day keeps it.
                if (!date.equals(newDate)) {

                    if (filterConfig != null) {
                        filterConfig = null;
                    }
                }
                date = newDate;

                MatchFilterConstants.resetFilter(getSportType(), getPageType());
                setFilterType(1);

                // The chosen date is also stored in the shared home data manager.
                MatchHomeDataManager.getInstance().setSelectDate(date);

                if (getTabId() != 2) {
                    getTabId();
                }

                // Rows are cleared and redrawn at once, so the old day's matches do not show while
                // the new day loads.
                getAdapter().getData().clear();
                getAdapter().notifyDataSetChanged();

                showPageLoading();
                loadNetData(RefreshType.LOADING);
            }
        });

        /**
         * 选择时间
         */
        createHeaderView().setSelectDateListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Quick repeat taps are ignored so only one date dialog opens.
                if (ClickQuitUtil.isFastClick()) {
                    return;
                }
                final boolean isLeagueMode = getTabId() == 2;
                ScoreListUtil.showDateDialog(getActivity(), isLeagueMode, new Utils.Callback<String>() {
                    @Override
                    public void onCall(String date) {
                        // The old date is read before setDate replaces it, so onDateChanged gets
                        // both the new and the previous date. setDate, which also resets the
                        // filter, runs only when the date really changed.
                        final String oldData = getDateString();
                        if (!getDateString().equals(date)) {
                            setDate(date);
                        }

                        ScoreListUtil.onDateChanged(getTabId(), OtherBasketballFragment.this, date, oldData);
                    }
                });
            }
        });

    }

    @Override
    @MainThread
    protected void setListData(List<MultiItemEntity> data, RefreshType type) {
        super.setListData(data, type);

    }

    /** Whether the list shows every match (no filter picked). */
    private boolean isAllSelected() {
        return filterType == 1;
    }

    protected boolean shouldRefresh() {
        return ScoreListUtil.isCurrentPage(MatchHomeDataManager.getInstance().getCurrentIndex(), getTabId());
    }

    @Override
    protected void initView() {
        super.initView();
        // The date starts as today. For the finished tab the selected index is the last entry of
        // the strip, for example 6 when dayCount is 7, while the schedule tab starts at entry 0.
        date = TimeUtils.getTodayDate();

        if (createHeaderView() == null) return;
        createHeaderView().setVisibility(View.VISIBLE);
        if (getTabId() == 2) {
            selectedDateIndex = 0;

        } else if (getTabId() == 3) {
            selectedDateIndex = ScoreListUtil.dayCount - 1;

        }
        createHeaderView().setDateList(ScoreListUtil.getDateList(getTabId(),
                ScoreListUtil.dayCount), getDateString());
    }

    @Override
    public String getDateString() {
        return date;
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

    @Override
    public FilterHeaderView createHeaderView() {
        // The header is created once and reused, so initView and bindEvent, which call this again
        // and again, always work on the same view.
        if (filterHeaderView == null) {
            filterHeaderView = new FilterHeaderView(getContext());
            filterHeaderView.init();
        }
        return filterHeaderView;
    }

    @Override
    public int getPageType() {
        // The schedule tab maps to page type 1 and the finished tab to 3; any other tab also gets
        // 1.
        if (getTabId() == 2) {
            return 1;
        } else if (getTabId() == 3) {
            return 3;
        }
        return 1;
    }


}
