/*
 * Shows the followed matches of one sport for a single selected day and lets the user follow or
 * unfollow each match. The sport type comes from the launching intent and chooses the row adapter.
 * followedVM loads matches and publishes them on its matchList LiveData, which feeds
 * onMatchListLoaded. That method hands non-empty lists to handleMatchList, which builds rows off
 * the main thread and keeps only the selected day's matches. Date taps, the date picker,
 * pull-to-refresh, login, logout and a periodic refresh event all trigger reloads, and follow
 * results are rebroadcast on LiveEventBus as MatchCollectEvent.
 */
package com.meltetor.sports.sdty.ui.match.scorelist.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.meltetor.sports.base.event.TimeToRefreshScoreDataEvent;
import com.meltetor.sports.baselib.data.UserInfo;
import com.meltetor.sports.baselib.data.match.FollowedResultBean;
import com.meltetor.sports.baselib.data.match.MatchScheduleListItemBean;
import com.meltetor.sports.baselib.entity.LogoutEvent;
import com.meltetor.sports.baselib.utils.AppUtils;
import com.meltetor.sports.baselib.utils.TimeUtils;
import com.meltetor.sports.baselib.utils.Utils;
import com.meltetor.sports.baselib.widget.placeholder.HomePlaceholderView;
import com.meltetor.sports.baselib.widget.placeholder.PlaceholderView;
import com.meltetor.sports.common.base.BaseRefreshActivity;
import com.meltetor.sports.common.base.LifecycleHandler;
import com.meltetor.sports.common.livedata.LiveDataObserver;
import com.meltetor.sports.common.manager.LoginManager;
import com.meltetor.sports.common.utils.DisplayUtil;
import com.meltetor.sports.common.utils.SpUtil;
import com.meltetor.sports.common.widget.CommonTitleBar;
import com.meltetor.sports.common.widget.FilterHeaderView;
import com.meltetor.sports.rxjava.RxJavaUtils;
import com.meltetor.sports.rxjava.task.RxAsyncTask;
import com.meltetor.sports.sdty.R;
import com.meltetor.sports.sdty.common.event.AttentionCountEvent;
import com.meltetor.sports.sdty.common.event.AttentionMatchsEvent;
import com.meltetor.sports.sdty.common.event.MatchCollectEvent;
import com.meltetor.sports.sdty.data.MatchScheduleScoreBean;
import com.meltetor.sports.sdty.ui.match.manager.MatchHomeDataManager;
import com.meltetor.sports.sdty.ui.match.manager.ScoreDataManager;
import com.meltetor.sports.sdty.ui.match.scorelist.ui.baseball.ScoreBaseballAdapter;
import com.meltetor.sports.sdty.ui.match.scorelist.ui.basketball.ScoreBasketballAdapter;
import com.meltetor.sports.sdty.ui.match.scorelist.ui.football.ScoreFootballAdapter;
import com.meltetor.sports.sdty.ui.match.scorelist.ui.tennis.ScoreTennisballAdapter;
import com.meltetor.sports.sdty.ui.match.scorelist.vm.CollectionDataHandlerResult;
import com.meltetor.sports.sdty.ui.match.scorelist.vm.FollowedVM;
import com.meltetor.sports.sdty.ui.match.scorelist.vm.RefreshType;
import com.meltetor.sports.sdty.ui.match.scorelist.vm.ScoreListUtil;
import com.meltetor.sports.sdty.ui.match.scorelist.vm.ScoreListVM;
import com.meltetor.sports.sdty.utils.Constants;
import com.meltetor.sports.widget.DividerItemDecoration;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Registered in initView as the adapter's child-click listener, so onItemChildClick receives
 * clicks on views inside rows.
 */
public class ProPlayerActivity extends BaseRefreshActivity implements BaseQuickAdapter.OnItemChildClickListener {
    /**
     * Column count passed to every row adapter and, with dateRange, to ScoreListUtil.buildDateList
     * for the date header.
     */
    private int gridSpan = 4;
    private int dateRange = 7;
    private List<MultiItemEntity> dataList = new ArrayList<>();
    private BaseQuickAdapter<MultiItemEntity, BaseViewHolder> adapter;

    private HomePlaceholderView placeholderView;
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private CommonTitleBar titleBar;
    private FilterHeaderView filterHeaderView;

    private int sportType;
    /**
     * Day currently shown, in the TimeUtils.formatDate string format; handleMatchList compares
     * each match's formatted start time against it, so both sides must use the same format.
     */
    private String selectedDate;

    protected ScoreListVM scoreListVM;
    protected FollowedVM followedVM;
    /**
     * Starts at construction time rather than 0, so shouldAutoRefresh ignores timer events during
     * the screen's first 20 seconds.
     */
    protected long lastRefreshTime = System.currentTimeMillis();

    protected LifecycleHandler lifecycleHandler;

    /**
     * Draws 5dp dividers in the bg_f8faff colour above the first row, below the last row and
     * between rows.
     */
    private RecyclerView.ItemDecoration createItemDecoration() {
        return new DividerItemDecoration(AppUtils.getColor(R.color.bg_f8faff),
                DisplayUtil.dp2px(5.0f), 0, 0, 0)
                .setShowTopDivider(true).setShowBottomDivider(true).setShowInnerDivider(true);
    }

    /**
     * getIntentData reads the same SPORT_TYPE extra back when the screen starts.
     */
    public static void start(Context context, int type) {
        Intent intent = new Intent(context, ProPlayerActivity.class);
        intent.putExtra("SPORT_TYPE", type);
        context.startActivity(intent);
    }

    /**
     * Reloads without a loading indicator through loadMatches, which takes no date, unlike the
     * date-based loads in loadData and onRefresh.
     */
    private void onLogoutEvent(LogoutEvent event) {
        followedVM.loadMatches(sportType, getScoreSetType(), -1, RefreshType.NO_LOADING);
    }

    /**
     * Runs on KEY_UserLoginSuccess and performs the same silent, undated reload as a logout.
     */
    private void onUserInfoChanged(UserInfo info) {
        followedVM.loadMatches(sportType, getScoreSetType(), -1, RefreshType.NO_LOADING);
    }

    /**
     * Handles a date string from the picker. A future date is rejected, the already shown date is
     * ignored, and any other date is stored, reloaded and highlighted in the header.
     */
    private void onDateSelected(String str) {
        Date date = TimeUtils.parseDate(str);
        // Formatting and then parsing drops the time of day, so picking today is not "after" today
        // and still loads.
        Date today = TimeUtils.parseDate(TimeUtils.formatDate(new Date()));
        if (date.after(today)) {
            showToastMsgShort("当天没有任何比赛");
        }else {
            if (!getSelectedDate().equals(str)) {
                setSelectedDate(str);
                TimeUtils.offsetTime(date.getTime(), 5L);
                // loadData reads selectedDate, so the setter call above must come first.
                loadData();
                filterHeaderView.selectDate(date);
            }
        }
    }

    private Observer<LogoutEvent> logoutObserver = event -> onLogoutEvent(event);
    private Observer<UserInfo> userInfoObserver = userInfo -> onUserInfoChanged(userInfo);

    /**
     * Runs on each KEY_TimeToRefreshScoreData event, but only reloads when shouldAutoRefresh
     * allows it.
     */
    Observer<TimeToRefreshScoreDataEvent> timeRefreshObserver = new Observer<TimeToRefreshScoreDataEvent>() {
        @Override
        public void onChanged(TimeToRefreshScoreDataEvent refreshScoreDataEvent) {
            if (refreshScoreDataEvent != null && shouldAutoRefresh()) {
                // Reloads only if the sport selected in MatchHomeDataManager is this screen's
                // sport, and restarts the 20-second window before loading.
                if (MatchHomeDataManager.getInstance().getCurrentSport().sportType == sportType) {
                    lastRefreshTime = System.currentTimeMillis();
                    followedVM.loadMatches(sportType, getScoreSetType(), -1, RefreshType.TIMER_LOADING);
                }
            }
        }
    };

    @Override
    protected void onRefresh() {
        // The matchList observer ends the pull-refresh animation on both success and error.
        followedVM.loadMatchesOnDate(sportType, getScoreSetType(), -1, RefreshType.PULL_LOADING, selectedDate);
    }

    /**
     * Sport type 1 selects the football adapter, 2 basketball, 5 tennis and 3 baseball; any other
     * value falls back to the football adapter.
     */
    protected BaseQuickAdapter<MultiItemEntity, BaseViewHolder> createAdapter() {
        if (sportType == 1) {
            return new ScoreFootballAdapter(gridSpan, getDataList(), getContext());
        } else if (sportType == 2) {
            return new ScoreBasketballAdapter(gridSpan, getDataList());
        } else if (sportType == 5) {
            return new ScoreTennisballAdapter(gridSpan, getDataList());
        } else if (sportType == 3) {
            return new ScoreBaseballAdapter(gridSpan, getDataList());
        } else {
            return new ScoreFootballAdapter(gridSpan, getDataList(), getContext());
        }
    }

    /**
     * Allows an automatic reload only when the stored KEY_MAIN_TBA_SELECTED value is 0 and either
     * lastRefreshTime is 0 or more than 20000 ms have passed since it.
     */
    protected boolean shouldAutoRefresh() {
        // Any other stored value, including the -1 default when the key is unset, blocks the
        // reload.
        if (SpUtil.getInt("KEY_MAIN_TBA_SELECTED", -1) != 0) {
            return false;
        }
        if (lastRefreshTime == 0) {
            return true;
        }
        // For example, with the last refresh at 100000 ms, an event at 115000 gives 15000 and is
        // skipped, while one at 125000 gives 25000 and reloads.
        return System
                .currentTimeMillis() - lastRefreshTime > 20000;
    }

    public String getSelectedDate() {
        return selectedDate;
    }

    protected List<MultiItemEntity> getDataList() {
        return dataList;
    }

    /**
     * Returns 1 when ScoreSetConstant is in its default mode and 2 otherwise; every followedVM
     * load in this class passes it.
     */
    protected int getScoreSetType() {
        return Constants.ScoreSetConstant.INSTANCE.isDefaultType()? 1: 2;
    }

    @SuppressLint("CheckResult")
    protected void handleMatchList(List<MatchScheduleListItemBean> list) {

        // Builds rows in doInThread off the main thread, then applies them in doInUIThread.
        RxJavaUtils.executeAsyncTask(new RxAsyncTask<List<MatchScheduleListItemBean>, CollectionDataHandlerResult>(list) {
            @Override
            public CollectionDataHandlerResult doInThread(List<MatchScheduleListItemBean> data) {
                // buildFollowedItems fills this list as it builds the rows; it travels in the
                // result and is later posted in AttentionMatchsEvent.
                ArrayList<Integer> attentionIndexes = new ArrayList<>();
                CollectionDataHandlerResult result = new CollectionDataHandlerResult();

                result.indexes = attentionIndexes;
                result.items = ScoreListUtil.buildFollowedItems(data, attentionIndexes);

                return result;
            }

            @Override
            public void doInUIThread(CollectionDataHandlerResult result) {

                // The empty state goes up first and updateEmptyState corrects it once the adapter
                // data is in place.
                showPageEmpty();

                // Old rows are cleared before the new day's rows are added.
                adapter.getData().clear();

                if (null != result.items) {

                    List<MultiItemEntity> items = new ArrayList<>();

                    // keep only the matches of the selected day
                    for (MultiItemEntity item : result.items) {
                        // Only MatchScheduleScoreBean rows are kept; any other item kind from
                        // buildFollowedItems is dropped.
                        if (item instanceof MatchScheduleScoreBean) {
                            MatchScheduleScoreBean bean = (MatchScheduleScoreBean) item;
                            if (bean != null && bean.getMatch() != null) {
                                String date = TimeUtils
                                        .formatDate(new Date(((MatchScheduleScoreBean) item).getMatch().matchTime));
                                // Example: if selectedDate is today's formatted date, a match
                                // whose matchTime falls on the previous day formats differently
                                // and is skipped.
                                if (getSelectedDate().equalsIgnoreCase(date)) {
                                    items.add(item);
                                }
                            }
                        }
                    }

                    adapter.getData().addAll(items);

                    adapter.notifyDataSetChanged();
                }

                updateEmptyState();
                // Marks the followed list as loaded in the per-sport ScoreDataManager.
                ScoreDataManager.getInstance(sportType).setFollowedLoaded(true);
                LiveEventBus.get("KEY_MatchAttDatas", AttentionMatchsEvent.class).post(
                        new AttentionMatchsEvent(sportType, result.indexes));
                // The posted count is the size of all built items before the date filter, so it
                // can exceed the number of rows shown.
                LiveEventBus.get("KEY_ATTENTION_COUNT_EVENT",
                        AttentionCountEvent.class).post(new AttentionCountEvent(
                                null == result.items ? 0 : result.items.size(), sportType, -1));
            }
        });
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

        Object item = adapter.getItem(position);
        if (item instanceof MatchScheduleScoreBean) {
            MatchScheduleScoreBean matchScheduleScoreBean = ((MatchScheduleScoreBean) item);
            lastClickedMatch = matchScheduleScoreBean;

            if (view.getId() == R.id.zWo) {
                if (LoginManager.getUserInfo() == null) {
                    // The request code is 3003 when the match is not followed (focus 0) and 3004
                    // otherwise.
                    ARouter.getInstance().build("/USER/LoginRegisterActivity").navigation(this,
                            lastClickedMatch.getMatch().getFocus() == 0 ? 3003 : 3004);
                }else {
                    // The loading dialog stays until followResult or cancelResult reports success
                    // or error in observeEvent.
                    showDialogLoading();
                    if (matchScheduleScoreBean.getMatch().focus == 0) {
                        followedVM.addFollowed(matchScheduleScoreBean.getMatch().matchId, matchScheduleScoreBean.getMatch().sportType,
                                String.valueOf(matchScheduleScoreBean.getMatch().leagueId));
                    }else {
                        followedVM.cancelFollowed(matchScheduleScoreBean.getMatch().matchId, matchScheduleScoreBean.getMatch().sportType);
                    }
                }
            }
        }
    }

    /**
     * Null or empty data clears the list and posts a zero count; anything else goes to
     * handleMatchList.
     */
    protected void onMatchListLoaded(List<MatchScheduleListItemBean> data) {

        if (data == null || data.size() == 0) {
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
            showPageEmpty();
            // count is always 0 here, because this branch runs only for null or empty data.
            int count = 0;
            if (null != data) {
                count = data.size();
            }
            LiveEventBus.get("KEY_ATTENTION_COUNT_EVENT", AttentionCountEvent.class)
                    .post(new AttentionCountEvent(count, sportType, -1));
            return;
        }


        handleMatchList(data);
    }

    @Override
    protected void bindEvent() {

        titleBar.setListener(new CommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View view, int direction, String buttonTitle) {
                // Only direction 2 closes the screen; other title bar buttons are ignored.
                if (direction == 2) {
                    finish();
                }
            }
        });

        filterHeaderView.setOnDateItemClickListener(new FilterHeaderView.OnDateItemClickListener() {
            @Override
            public void onDateItemClick(FilterHeaderView.MatchDateBean dateBean, int pos) {
                // Unlike onDateSelected, a header tap stores the date directly and reloads with no
                // future-date or same-date check.
                String date = TimeUtils.formatDate(dateBean.getDate());
                selectedDate = date;
                loadData();
            }
        });

        filterHeaderView.setSelectDateListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker result goes through onDateSelected, which checks the date and syncs
                // the header selection.
                ScoreListUtil.showDatePicker(ProPlayerActivity.this, false, new Utils.Callback<String>() {
                    @Override
                    public void onCall(String dateStr) {
                        onDateSelected(dateStr);
                    }
                });
            }
        });
    }

    /**
     * Shows the full-page loader, then loads the selected day; the matchList observer hides the
     * loader again.
     */
    protected void loadData() {
        showPageLoading();
        followedVM.loadMatchesOnDate(sportType, getScoreSetType(), -1, RefreshType.LOADING, selectedDate);
    }

    public void setSelectedDate(String selectedDate) {
        this.selectedDate = selectedDate;
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        // Defaults to 1 when the extra is missing; createAdapter reads sportType, so it must be
        // set before initView builds the adapter.
        sportType = getIntent().getIntExtra("SPORT_TYPE", 1);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pro_player;
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholderView;
    }

    protected void updateEmptyState() {
        // An empty adapter shows the empty page; otherwise only the loader is hidden.
        if (adapter.getData().isEmpty()) {
            showPageEmpty("");
        } else {
            hidePageLoading();
        }
    }

    @Override
    protected void initData() {
        showPageLoading();
        // selectedDate must be set before both the load and the header setup, because both read
        // it.
        selectedDate = TimeUtils.getTodayDate();
        followedVM.loadMatchesOnDate(sportType, getScoreSetType(), -1, RefreshType.LOADING, selectedDate);
        // Header dates are built from gridSpan and dateRange, with selectedDate marked.
        filterHeaderView.setDates(ScoreListUtil.buildDateList(gridSpan, dateRange), selectedDate);
    }

    @Override
    protected void initVM() {
        scoreListVM = getViewModel(ScoreListVM.class);
        followedVM = getViewModel(FollowedVM.class);
        scoreListVM.setOwner(this);
        followedVM.setOwner(this);
    }

    @Override
    protected void initView() {
        titleBar = findViewById(R.id.title_bar);

        filterHeaderView = findViewById(R.id.filter_header_view);
        filterHeaderView.initDates();

        refreshLayout = findViewById(R.id.refresh_layout);
        recyclerView = findViewById(R.id.recycler_view);

        // Turns off change animations, so rows refreshed through notifyDataSetChanged are redrawn
        // without the cross-fade.
        if (recyclerView.getItemAnimator() instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        }

        placeholderView = findViewById(R.id.placeholder_view);

        // The adapter is chosen by sportType, so it can only be created after getIntentData has
        // run.
        adapter = createAdapter();
        adapter.setOnItemChildClickListener(ProPlayerActivity.this);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setVerticalScrollBarEnabled(true);
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(createItemDecoration());
        recyclerView.setAdapter(adapter);

        lifecycleHandler = new LifecycleHandler(this);
    }

    @Override
    protected void observeEvent() {
        super.observeEvent();
        // These bus observers are tied to this activity's lifecycle.
        LiveEventBus.get("KEY_TimeToRefreshScoreData", TimeToRefreshScoreDataEvent.class)
                .observe(this, timeRefreshObserver);
        LiveEventBus.get("KEY_LogoutEvent", LogoutEvent.class).observe(this, logoutObserver);
        LiveEventBus.get("KEY_UserLoginSuccess", UserInfo.class).observe(this, userInfoObserver);

        followedVM.matchList.observe(this, new LiveDataObserver<List<MatchScheduleListItemBean>>() {
            @Override
            public void onError(int code, @Nullable String message) {
                // Both the error and success paths end the pull-refresh animation and hide the
                // loader; an error then shows the empty page and the message.
                if (getRefreshLayout() != null) {
                    getRefreshLayout().finishRefresh();
                }
                hidePageLoading();
                showPageEmpty();
                showPageError(message);
            }

            @Override
            public void onSuccess(List<MatchScheduleListItemBean> followedBeans) {
                if (getRefreshLayout() != null) {
                    getRefreshLayout().finishRefresh();
                }
                hidePageLoading();
                onMatchListLoaded(followedBeans);
            }
        });

        followedVM.followResult.observe(this, new LiveDataObserver<FollowedResultBean>() {
            @Override
            public void onError(int code, @Nullable String message) {
                hideDialogLoading();
                showToastMsgShort("收藏失败");
            }

            @Override
            public void onSuccess(FollowedResultBean followedResultBean) {
                hideDialogLoading();
                // Posts follow state 1 with the match id and sport type taken from the result
                // bean.
                LiveEventBus.get("KEY_MatchCollectEvent").post(new MatchCollectEvent(followedResultBean.matchId, 1, followedResultBean.sportType));
            }
        });

        followedVM.cancelResult.observe(this, new LiveDataObserver<Integer>() {
            @Override
            public void onError(int code, @Nullable String message) {
                hideDialogLoading();
                showToastMsgShort("取消失败");
            }

            @Override
            public void onSuccess(Integer matchId) {
                hideDialogLoading();
                // Posts follow state 0; the result carries only the match id, so this screen's
                // sportType is used.
                LiveEventBus.get("KEY_MatchCollectEvent").post(new MatchCollectEvent(matchId, 0, sportType));
            }
        });
    }

    /**
     * Set on every row child click; the login request code is chosen from its focus value.
     */
    static MatchScheduleScoreBean lastClickedMatch;
}
