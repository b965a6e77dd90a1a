/*
 * Shows one game's esports match list in a recycler view and keeps it current. The list is either
 * a date-filtered upcoming or finished list, a collection list, or a today list, chosen by
 * arguments from newInstance. All loads go through requestData into MatchListVM, and the result
 * comes back through the matchList observer into setMatches. setMatches fills two adapters with
 * the same items, and LiveEventBus events switch which adapter is shown, trigger reloads, patch
 * live scores and follow states in place. Following requires a login, so a tapped item can be held
 * in pendingFollowItem until the login event arrives.
 */
package com.meltetor.sports.sdty3.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.meltetor.sports.baselib.data.MatchEnum;
import com.meltetor.sports.baselib.data.MatchItem;
import com.meltetor.sports.baselib.data.UserInfo;
import com.meltetor.sports.baselib.utils.TimeUtils;
import com.meltetor.sports.baselib.widget.placeholder.PlaceholderView;
import com.meltetor.sports.common.livedata.LiveDataObserver;
import com.meltetor.sports.common.manager.LoginManager;
import com.meltetor.sports.common.utils.ErrorUtil;
import com.meltetor.sports.common.utils.SpUtil;
import com.meltetor.sports.common.utils.TimeUtil;
import com.meltetor.sports.common.vm.CommonMatchVM;
import com.meltetor.sports.common.widget.FilterHeaderView;
import com.meltetor.sports.common.widget.calendar.CalendarDialog;
import com.meltetor.sports.common.widget.xpopup.XPopup;
import com.meltetor.sports.manager.MatchListManager;
import com.meltetor.sports.manager.MatchNoticeManager;
import com.meltetor.sports.manager.VibratorManager;
import com.meltetor.sports.sdty3.R;
import com.meltetor.sports.sdty3.base.BaseRefreshESportsFragment;
import com.meltetor.sports.sdty3.manager.MatchFilterManager;
import com.meltetor.sports.sdty3.model.MatchPush;
import com.meltetor.sports.sdty3.model.MatchPushEvent;
import com.meltetor.sports.sdty3.ui.activity.LiveAnnouncementActivity;
import com.meltetor.sports.sdty3.ui.activity.MentionUserActivity;
import com.meltetor.sports.sdty3.ui.activity.SBaseBSetPsActivity;
import com.meltetor.sports.sdty3.ui.activity.SysMLiActivity;
import com.meltetor.sports.sdty3.ui.adapter.MatchListRcvAdapter;
import com.meltetor.sports.sdty3.vm.MatchListVM;
import com.meltetor.sports.utils.ViewUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MatchListESportsFragment extends BaseRefreshESportsFragment {

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private PlaceholderView placeholderView;
    private FilterHeaderView filterHeaderView;

    /**
     * Game code used both in load requests and as a suffix of several event keys, so only
     * fragments for the same game react to them; replaced by the argument in getIntentData.
     */
    private int matchType = MatchEnum.DOTA.code;
    // 1: upcoming (date filter forward), 3: finished (date filter backward), 4: collection
    private int matchListType = 0;
    /**
     * Stays -1 when no league argument is given and is passed through unchanged to the
     * league-aware load.
     */
    private int leagueId = -1;
    /**
     * Held as yyyy-MM-dd text; when empty it is filled with today's date, both in initView and
     * again in requestData, so a load never goes out without a date.
     */
    private String selectedDate;
    private MatchListVM matchListVM;
    private CommonMatchVM commonMatchVM;
    /**
     * Both adapters always receive the same item list from setMatches, so a position in matchItems
     * is the same row in either of them.
     */
    private MatchListRcvAdapter adapter;
    private MatchListRcvAdapter collectionAdapter;
    /**
     * Last list delivered to setMatches and null before the first load; the push, follow and click
     * handlers index into it by adapter position.
     */
    private List<MatchItem> matchItems;
    // item whose follow toggle waits for a successful login
    private MatchItem pendingFollowItem = null;

    /**
     * Packs the three values into the arguments bundle so they survive fragment recreation and are
     * read back in getIntentData.
     */
    public static MatchListESportsFragment newInstance(int matchType, int matchListType, int leagueId) {
        Bundle args = new Bundle();
        args.putInt("matchType", matchType);
        args.putInt("matchListType", matchListType);
        args.putInt("leagueId", leagueId);
        MatchListESportsFragment fragment = new MatchListESportsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ofq;
    }

    @Override
    protected void getIntentData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing matchType or matchListType key reads as 0, which replaces the field
            // defaults; only leagueId keeps -1 as an explicit fallback.
            matchType = bundle.getInt("matchType");
            matchListType = bundle.getInt("matchListType");
            leagueId = bundle.getInt("leagueId", -1);
        }
    }

    @Override
    protected void initVM() {
        matchListVM = getViewModel(MatchListVM.class);
        commonMatchVM = getViewModel(CommonMatchVM.class);
    }

    @Override
    protected void initView() {
        refreshLayout = (SmartRefreshLayout) findView(R.id.hTf);
        recyclerView = (RecyclerView) findView(R.id.hTb);
        placeholderView = (PlaceholderView) findView(R.id.hTs);
        filterHeaderView = (FilterHeaderView) findView(R.id.o8s);

        // The header is initialised before its date list is set; it is made visible only for the
        // two date-driven list types.
        filterHeaderView.init();

        if (matchListType == 1 || matchListType == 3) {
            filterHeaderView.setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(selectedDate)) {
            selectedDate = TimeUtil.formatNow("yyyy-MM-dd");
        }
        // Seven days are built, running forward from today for upcoming lists and ending at today
        // for finished lists; other types get an empty list.
        List<FilterHeaderView.MatchDateBean> dateBeanList = buildDateBeans(7);
        filterHeaderView.setDateList(dateBeanList, selectedDate);

        initRefreshLayout();

        setupList();
        // Each load returns the whole list for one date or for the collection, so paging is
        // switched off.
        setLoadMoreEnabled(false);
        setupDateFilter();
    }

    private void setupList() {
        adapter = new MatchListRcvAdapter(getContext());
        // Unlike the plain adapter, this one is also told the list type and a collection flag at
        // construction.
        collectionAdapter = new MatchListRcvAdapter(getContext(), true, matchListType);

        // Starting adapter follows the saved typesetting setting; the
        // KEY_change_esport_Typesetting event swaps it later through switchAdapter.
        if (MatchNoticeManager.isTypesetting()) {
            recyclerView.setAdapter(collectionAdapter);
        } else {
            recyclerView.setAdapter(adapter);
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(createItemDecoration());
        adapter.setOnItemClickListener(this::onItemClick);
        collectionAdapter.setOnItemClickListener(this::onItemClick);
        // Both adapters are kept in the same mode so that switching between them shows the same
        // behaviour.
        adapter.setCollectionMode(matchListType == 4);
        collectionAdapter.setCollectionMode(matchListType == 4);
        adapter.setOnItemChildClickListener(this::onItemChildClick);
        // The two child-click callbacks differ only by name; both delegate to handleChildClick
        // with the row position.
        collectionAdapter.setOnItemChildClickListener(this::onCollectionChildClick);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // pause image loading while scrolling, resume when idle
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    Glide.with(getBaseActivity()).resumeRequests();
                } else {
                    // Scroll movement is also announced on the bus so other views can react while
                    // the list moves.
                    LiveEventBus.get("MATCH_LIST_SCROLL", String.class).post("");
                    Glide.with(getBaseActivity()).pauseRequests();
                }
            }
        });
    }

    @Override
    protected void initData() {
        // The first load shows the full-page loading state; later refreshes use the
        // pull-to-refresh indicator instead.
        showPageLoading();
        onRefresh();
    }

    @Override
    protected void bindListeners() {
        placeholderView.setPageErrorRetryListener(this::onRetryClick);
    }

    @Override
    protected void initAfterData() {
        matchListVM.matchList.observe(this, new LiveDataObserver<List<MatchItem>>() {
            @Override
            public void onError(int errorCode, @Nullable String errorMsg) {
                // Each loading indicator is stopped whichever way the request ended, so a failed
                // timer refresh does not leave a spinner running.
                finishRefresh();
                finishLoadingMore();
                hideDialogLoading();
                // only non-realtime requests show the error page
                if ((getExtra() instanceof Boolean) && !(boolean) getExtra()) {
                    showPageError(ErrorUtil.getErrorMsg(errorMsg));
                }
            }

            @Override
            public void onSuccess(List<MatchItem> list) {
                finishRefresh();
                hidePageLoading();
                hideDialogLoading();
                // Success also hides the page loader, so an empty result still goes through
                // setMatches to show its own placeholder.
                setMatches(list);
            }
        });

        commonMatchVM.voteData.observe(this, new LiveDataObserver<String>() {
            @Override
            public void onError(int errorCode, @Nullable String errorMsg) {
                showToastMsgShort(errorMsg);
            }

            @Override
            public void onSuccess(String matchId) {
                // A successful vote request marks the match as followed.
                updateFollowState(matchId, true);
            }
        });

        commonMatchVM.oddsData.observe(this, new LiveDataObserver<String>() {
            @Override
            public void onError(int errorCode, @Nullable String errorMsg) {
                showToastMsgShort(errorMsg);
            }

            @Override
            public void onSuccess(String matchId) {
                // A successful odds request marks the match as not followed; the dialog loader it
                // shows is hidden again when the collection count change event reaches
                // onCollectionCountChanged.
                showDialogLoading();
                updateFollowState(matchId, false);
            }
        });
    }

    @Override
    protected void observeEvent() {
        // Every tick of the shared 30-second timer asks for a realtime reload, which onTimerTick
        // limits to the visible esports tab.
        LiveEventBus.get("COMMON_TIMER_POST_30", Boolean.class).observe(this, this::onTimerTick);
        LiveEventBus.get("MATCH_FILTER_CHANGE" + matchType, Boolean.class).observe(this, this::onFilterChanged);
        LiveEventBus.get("KEY_change_esport_Typesetting", Boolean.class).observe(this, this::switchAdapter);
        LiveEventBus.get("MATCH_PUSH_SCORE", MatchPush.class).observe(this, this::onMatchPush);
        LiveEventBus.get("MATCH_COLLECTION_NUM_CHANGE" + matchType, Boolean.class).observe(this, this::onCollectionCountChanged);
        LiveEventBus.get("KEY_UserLoginSuccess", UserInfo.class).observe(this, this::onLoginSuccess);
    }

    @Override
    public void onResume() {
        super.onResume();
        boolean isCollection = matchListType == 4;
        // Tells listeners whether the tab now on screen is the collection list.
        LiveEventBus.get("MATCH_TAB_COLLECTION", Boolean.class).post(isCollection);
    }

    private void onRetryClick(View v) {
        showPageLoading();
        onRefresh();
    }

    private void onLoginSuccess(UserInfo userInfo) {
        // The pending follow runs one second after login rather than at once, giving the login
        // state time to settle before the follow request reads it.
        refreshLayout.postDelayed(this::followPendingItem, 1000);
    }

    private void switchAdapter(Boolean show) {
        if (adapter == null || collectionAdapter == null) {
            return;
        }
        if (show) {
            recyclerView.setAdapter(collectionAdapter);
        } else {
            recyclerView.setAdapter(adapter);
        }
    }

    private void onMatchPush(MatchPush push) {
        // Pushes are ignored while the fragment is not resumed or before any list has loaded.
        if (!isResumed() || matchItems == null || matchItems.isEmpty() || push == null) {
            return;
        }

        String matchId = push.getMatchId();
        if (TextUtils.isEmpty(matchId)) {
            return;
        }
        List<MatchPushEvent> events = push.getEvents();
        if (events == null || events.isEmpty()) {
            return;
        }

        // Only the first event of a push is applied to the row.
        MatchPushEvent event = events.get(0);
        int size = matchItems.size();
        for (int i = 0; i < size; i++) {
            final MatchItem item = matchItems.get(i);
            if (matchId.equals(item.getMatchId())) {
                item.isScorePush = true;
                item.teamChange = event.getTeam();
                if (push.getBattle() != null) {
                    item.setHostBattleScore(push.getBattle().getHostScore());
                    item.setAwayBattleScore(push.getBattle().getAwayScore());
                }
                // Team 1 adds the event type to the host list; every other team value goes to the
                // away list.
                if (event.getTeam() == 1) {
                    List<Integer> list = item.getHostAchieveList();
                    list.add(event.getType());
                    item.setHostAchieveList(list);
                } else {
                    List<Integer> list = item.getAwayAchieveList();
                    list.add(event.getType());
                    item.setAwayAchieveList(list);
                }
                // Both adapters are notified because they hold the same items; the loop returns
                // after the first matching row.
                adapter.notifyItemChanged(i);
                collectionAdapter.notifyItemChanged(i);
                return;
            }
        }
    }

    private void onDateSelected(FilterHeaderView.MatchDateBean bean, int position) {
        // Picking a header date resets the other filters for this game to that date and reloads
        // with the full-page loader.
        selectedDate = TimeUtils.formatDate(bean.getDate());
        MatchFilterManager.getInstance().clearOtherFilters(matchType, selectedDate);
        showPageLoading();
        onRefresh();
    }

    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        handleChildClick(view, position);
    }

    private void onCollectionChildClick(BaseQuickAdapter adapter, View view, int position) {
        handleChildClick(view, position);
    }

    private void onTimerTick(Boolean tick) {
        String tabName = SpUtil.getString("CUR_HOME_TAB_NAME");
        // Timer refreshes only run while this fragment is resumed and the saved home tab name
        // equals the literal checked here.
        if (isResumed() && "电竞".equals(tabName)) {
            requestData(true);
        }
    }

    private void onFilterChanged(Boolean filter) {
        String tabName = SpUtil.getString("CUR_HOME_TAB_NAME");
        // A filter change reloads through the non-realtime path, so a failure can show the error
        // page.
        if (isResumed() && "电竞".equals(tabName)) {
            onRefresh();
        }
    }

    private void followPendingItem() {
        if (pendingFollowItem == null) {
            return;
        }
        toggleFollow(pendingFollowItem);
        // The item is cleared after its request is sent so a later login does not repeat the
        // follow.
        pendingFollowItem = null;
    }

    private void toggleFollow(MatchItem item) {
        // A follow flag of 0 sends a vote request and any other value sends an odds request; the
        // result returns through the voteData or oddsData observer into updateFollowState.
        if (item.getHasFollow() == 0) {
            commonMatchVM.loadVote(item.getMatchType(), item.getMatchId());
        } else {
            commonMatchVM.loadOdds(item.getMatchType(), item.getMatchId());
        }
    }

    private void updateFollowState(String matchId, boolean followed) {
        int position = -1;
        int size = matchItems.size();
        for (int i = 0; i < size; i++) {
            final MatchItem item = matchItems.get(i);
            // An empty match id matches no row, but the collection change is still posted after
            // the loop.
            if (!TextUtils.isEmpty(matchId) && matchId.equals(item.getMatchId())) {
                item.setHasFollow(followed ? 1 : 0);
                position = i;
                break;
            }
        }
        if (position >= 0) {
            adapter.notifyItemChanged(position);
            collectionAdapter.notifyItemChanged(position);
        }
        // Posted even when no row matched, so other lists refresh their follow state regardless.
        LiveEventBus.get("MATCH_COLLECTION_ADD_CHANGE", Boolean.class).post(true);
    }

    private void onCollectionCountChanged(Boolean tab) {
        hideDialogLoading();
        // Only the collection list reloads from MatchListManager's cache when the collection count
        // changes.
        if (matchListType == 4) {
            setMatches(MatchListManager.getInstance().getMatches(matchType));
        }
    }

    private void setMatches(final List<MatchItem> matches) {
        matchItems = matches;
        // An empty list shows the no-data placeholder, but the adapters are still cleared so old
        // rows disappear.
        if (matches.isEmpty()) {
            showNoMatchData();
        }
        // Each adapter is cleared and notified before the new items are added, so no stale rows
        // survive the swap.
        adapter.getData().clear();
        adapter.notifyDataSetChanged();
        adapter.addData(matchItems);
        collectionAdapter.getData().clear();
        collectionAdapter.notifyDataSetChanged();
        collectionAdapter.addData(matchItems);
    }

    private void setupDateFilter() {
        if (getContext() == null) {
            return;
        }
        if (matchListType == 1 || matchListType == 3) {
            filterHeaderView.setOnDateItemClickListener(this::onDateSelected);
            filterHeaderView.setSelectDateListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VibratorManager.instance.vibrate();
                    // The upcoming list gets a forward calendar and the finished list a backward
                    // one.
                    boolean isFuture = matchListType == 1;
                    showCalendar(isFuture);
                }
            });
        }
    }

    public void showCalendar(boolean isFuture) {
        CalendarDialog dialog = new CalendarDialog(getBaseActivity());
        dialog.setOnDateSelectListener(this::onCalendarDateSet);
        long now = System.currentTimeMillis();
        // About 90 days in milliseconds, 7,776,000,000, which is larger than an int can hold; the
        // 3L keeps the whole product in long arithmetic.
        long threeMonths = 3L * 30 * 24 * 60 * 60 * 1000;
        if (isFuture) {
            dialog.setDateRange(now, now + threeMonths);
        } else {
            dialog.setDateRange(now - threeMonths, now);
        }
        new XPopup.Builder(getBaseActivity())
                .autoDismiss(true)
                .asCustom(dialog)
                .show();
    }


    private void onCalendarDateSet(int year, int month, int day, int type) {
        // Month and day are zero-padded to match the yyyy-MM-dd format, for example month 3 and
        // day 9 give "-03-09".
        selectedDate = year + "-" + (month < 10 ? ("0" + month) : String.valueOf(month)) + "-" + (day < 10 ? "0" + day : String.valueOf(day));
        Date date = TimeUtils.parseDate(selectedDate);
        MatchFilterManager.getInstance().clearOtherFilters(matchType, selectedDate);
        // The header is moved to the chosen date, today included.
        filterHeaderView.selectDate(date);
        showPageLoading();
        onRefresh();
    }

    private void handleChildClick(View view, int position) {
        // Positions outside the current list are ignored, as a click can refer to a row from
        // before a reload.
        if (position < 0 || position >= matchItems.size()) {
            return;
        }
        MatchItem item = matchItems.get(position);
        if (item == null) {
            return;
        }
        if (view.getId() == R.id.zWo) {
            // With no logged-in user the item is parked and the login screen is opened;
            // onLoginSuccess later completes the follow.
            if (LoginManager.getUserInfo() == null) {
                pendingFollowItem = item;
                ARouter.getInstance().build("/USER/LoginRegisterActivity").navigation(getActivity(), 3003);
            } else {
                toggleFollow(item);
            }
        } else if (view.getId() == R.id.zWv) {
            // Rows of item type 2 do not open a detail screen, here or in onItemClick.
            if (item.getItemType() != 2) {
                openMatchDetail(item.getMatchId(), item.getMatchType());
            }
        }
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Reads the row from the adapter that was clicked, not from matchItems.
        if (position < 0 || position >= adapter.getData().size()) {
            return;
        }
        MatchItem item = (MatchItem) adapter.getData().get(position);
        if (item.getItemType() == 2) {
            return;
        }
        openMatchDetail(item.getMatchId(), item.getMatchType());
    }

    private void openMatchDetail(String matchId, int matchType) {
        // Rapid repeated taps are dropped so only one detail screen opens.
        if (ViewUtil.isFastClick()) {
            return;
        }

        // Each of the four known game codes opens its own detail activity; any other code opens
        // nothing.
        if (matchType == MatchEnum.CS.code) {
            SysMLiActivity.start(getBaseActivity(), matchId);
        } else if (matchType == MatchEnum.DOTA.code) {
            SBaseBSetPsActivity.start(getBaseActivity(), matchId);
        } else if (matchType == MatchEnum.KOG.code) {
            MentionUserActivity.start(getBaseActivity(), matchId);
        } else if (matchType == MatchEnum.LOL.code) {
            LiveAnnouncementActivity.launch(getBaseActivity(), matchId);
        }
    }

    @Override
    protected void onRefresh() {
        // Manual refreshes run as non-realtime requests, which is what lets the error observer
        // show the error page.
        requestData(false);
    }

    private void requestData(boolean realtime) {
        // The collection list loads by game alone; date lists use the selected date and announce
        // it on the bus.
        if (matchListType == 4) {
            matchListVM.loadMatches(matchType, realtime);
        } else if (matchListType == 1 || matchListType == 3) {
            if (TextUtils.isEmpty(selectedDate)) {
                selectedDate = TimeUtil.formatNow("yyyy-MM-dd");
            }
            matchListVM.loadMatchesWithLeague(selectedDate, matchType, matchListType, realtime, leagueId);
            LiveEventBus.get("MATCH_LIST_SELECT_DATE", String.class).post(selectedDate);
        } else {
            // Any other list type always loads today's date, ignoring selectedDate.
            String nowTime = TimeUtil.formatNow("yyyy-MM-dd");
            matchListVM.loadMatchesWithLeague(nowTime, matchType, matchListType, realtime, leagueId);
            LiveEventBus.get("MATCH_LIST_SELECT_DATE", String.class).post(nowTime);
        }
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholderView;
    }

    @Override
    protected SmartRefreshLayout getRefreshLayout3() {
        return refreshLayout;
    }

    @Override
    protected void loadOnResume() {
        // Returning to the fragment triggers a normal, non-realtime reload.
        onRefresh();
    }

    public List<FilterHeaderView.MatchDateBean> buildDateBeans(int count) {
        // The upcoming list yields today through today plus six days, with today first and flagged
        // as selected. The finished list yields today minus six days through today in ascending
        // order, so the flagged today is last.
        Date today = new Date(System.currentTimeMillis());

        List<FilterHeaderView.MatchDateBean> list = new ArrayList<>();
        if (matchListType == 1) {
            for (int i = 0; i < count; i++) {
                list.add(new FilterHeaderView.MatchDateBean(TimeUtils.addDays(today, i), i == 0));
            }
        } else if (matchListType == 3) {
            for (int i = count - 1; i >= 0; i--) {
                list.add(new FilterHeaderView.MatchDateBean(TimeUtils.addDays(today, -i), i == 0));
            }
        }
        return list;
    }
}
