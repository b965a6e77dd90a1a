/*
 * Drives a match score list screen. It holds a pull-to-refresh RecyclerView, a sport tab and a
 * filter icon, and loads its data through ScoreListVM and FollowedVM. Loads go through loadNetData
 * with a RefreshType, which decides the loading UI and how failures are shown. Each LiveData
 * result is observed in observeEvent and handed to an overridable hook such as onScheduleLoaded.
 * Follow and unfollow results are rebroadcast on the event bus, and login, logout, timer,
 * foreground and sort events trigger reloads. The hooks need getIntentData before initView,
 * initView before bindEvent, and initVM before observeEvent.
 */
package com.meltetor.sports.sdty.ui.match.scorelist.ui;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.BaseBundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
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
import com.scorenet.sncomponent.loglib.Logan;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.meltetor.sports.base.event.TimeToRefreshScoreDataEvent;
import com.meltetor.sports.baselib.api.data.NotifyItemChangedEvent;
import com.meltetor.sports.baselib.constant.RouterIntent;
import com.meltetor.sports.baselib.data.UserInfo;
import com.meltetor.sports.baselib.data.match.FollowedResultBean;
import com.meltetor.sports.baselib.data.match.MatchScheduleListItemBean;
import com.meltetor.sports.baselib.data.response.MatchScheduleTodayResponse;
import com.meltetor.sports.baselib.entity.LogoutEvent;
import com.meltetor.sports.baselib.utils.TimeUtils;
import com.meltetor.sports.baselib.widget.placeholder.HomePlaceholderView;
import com.meltetor.sports.baselib.widget.placeholder.PlaceholderView;
import com.meltetor.sports.common.api.UpdateDataCallback;
import com.meltetor.sports.common.base.BaseRefreshFragment;
import com.meltetor.sports.common.base.LifecycleHandler;
import com.meltetor.sports.common.baseapp.AppContext;
import com.meltetor.sports.common.baseapp.AppFrontBack;
import com.meltetor.sports.common.livedata.LiveDataObserver;
import com.meltetor.sports.common.manager.LoginManager;
import com.meltetor.sports.common.utils.AnimUtil;
import com.meltetor.sports.common.utils.DisplayUtil;
import com.meltetor.sports.common.utils.SpUtil;
import com.meltetor.sports.common.widget.FilterHeaderView;
import com.meltetor.sports.common.widget.refresh.RecyclerViewNoBugLinearLayoutManager;
import com.meltetor.sports.common.widget.shinebutton.ShineButton;
import com.meltetor.sports.manager.VibratorManager;
import com.meltetor.sports.rxjava.RxJavaUtils;
import com.meltetor.sports.rxjava.task.RxAsyncTask;
import com.meltetor.sports.sdty.common.MatchFilterConstants;
import com.meltetor.sports.sdty.common.event.MatchCollectEvent;
import com.meltetor.sports.sdty.data.MatchEventFilterLeagueConfig;
import com.meltetor.sports.sdty.data.MatchScheduleScoreBean;
import com.meltetor.sports.sdty.ui.match.manager.CurrMatchBean;
import com.meltetor.sports.sdty.ui.match.manager.MatchHomeDataManager;
import com.meltetor.sports.sdty.ui.match.scorelist.bean.MatchEventListResponse;
import com.meltetor.sports.sdty.ui.match.scorelist.bean.MatchListExtendsResponse;
import com.meltetor.sports.sdty.ui.match.scorelist.bean.MatchListOdsResponse;
import com.meltetor.sports.sdty.ui.match.scorelist.bean.MatchListPeriodAndStatsResponse;
import com.meltetor.sports.sdty.ui.match.scorelist.bean.MatchListStaticInfoResponse;
import com.meltetor.sports.sdty.ui.match.scorelist.vm.FollowedVM;
import com.meltetor.sports.sdty.ui.match.scorelist.vm.RefreshType;
import com.meltetor.sports.sdty.ui.match.scorelist.vm.ScoreListUtil;
import com.meltetor.sports.sdty.ui.match.scorelist.vm.ScoreListVM;
import com.meltetor.sports.sdty.ui.match.widget.MatchBasketFootBallTab;
import com.meltetor.sports.utils.ClickQuitUtil;
import com.meltetor.sports.widget.DividerItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rxhttp.wrapper.utils.LogUtil;

public abstract class BaseScoreListFragment extends BaseRefreshFragment implements BaseQuickAdapter.OnItemChildClickListener {

    /**
     * Static, so it is shared by every instance of this class; onItemChildClick sets it to the row
     * whose follow button was tapped last.
     */
    static MatchScheduleScoreBean selectedScoreBean;

    /**
     * Holds the tapped follow button; onDestroyView clears it so the static field does not keep a
     * view of a destroyed layout.
     */
    static ShineButton selectedShineButton;

    private SmartRefreshLayout refreshLayout;

    private LinearLayout headerContainer;

    private RecyclerView recyclerView;

    private LinearLayoutManager layoutManager;

    private HomePlaceholderView placeholderView;

    protected ImageView filterImageView;

    protected MatchBasketFootBallTab sportTab;

    protected ScoreListVM scoreListVM;

    protected FollowedVM followedVM;

    protected LifecycleHandler lifecycleHandler;

    /**
     * Built by the subclass through createAdapter in initView; this fragment is registered as its
     * child-click listener.
     */
    private BaseQuickAdapter<MultiItemEntity, BaseViewHolder> adapter;

    /**
     * Set to true in onResume and back to false in onStop.
     */
    private boolean isResumed;

    /**
     * Comes from createHeaderView, which returns null here, so no header is added unless a
     * subclass overrides it.
     */
    private FilterHeaderView filterHeaderView = null;

    protected int screenWidth = 0;

    /**
     * Read from the "index" argument and compared with MatchHomeDataManager's current tab, so
     * timer, login and logout refreshes only run in the instance for that tab; tabs 1, 4 and 5
     * never show the filter icon.
     */
    protected int tabIndex = 0;

    /**
     * The "league_id" argument; -1 means no league is fixed, and only then may the filter icon
     * show.
     */
    protected int leagueId = -1;

    /**
     * The "isNeedLeagueFilter" argument; when true, updateFilterVisibility keeps the filter icon
     * hidden whatever is requested.
     */
    protected boolean needLeagueFilter = false;
    /**
     * 是否已初始化完成
     */
    private boolean isInitialized = false;
    /**
     * 比赛列表数据源
     */
    private List<MultiItemEntity> dataList = new ArrayList<>();

    /**
     * The RefreshType of the latest successful schedule response, read from the observer's extra
     * and defaulting to LOADING.
     */
    private RefreshType refreshType = null;

    /**
     * 当前可见区域最小位置
     */
    protected int firstVisibleItem = 0;

    /**
     * 当前可见区域最大位置
     */
    protected int lastVisibleItem = 10;

    /**
     * Stamped by every loadNetData call with the time the request was sent.
     */
    private long lastLoadTime = 0;

    // Shows the sport tab again and brings back the filter icon
    private final Runnable showFilterRunnable = new Runnable() {
        @Override
        public void run() {
            // Posted after a tab selection or a filter-icon click; it brings the sport tab back
            // with a 400 ms animation, and the filter icon only when isFilterIconAllowed still
            // holds.
            AnimUtil.showWithAnim(sportTab, 400, getSportType());
            if (isFilterIconAllowed()) {
                animateFilterIcon(true);
            }
        }
    };

    /**
     * Starts at creation time, so timer events within the first 15 seconds are skipped by
     * shouldAutoRefresh; each successful schedule load or timer refresh resets it.
     */
    protected long lastRefreshTime = System.currentTimeMillis();

    /**
     * Refreshes only when shouldAutoRefresh passes and the current match page has both this sport
     * type and this tab index. lastRefreshTime is stamped before the request, so a second timer
     * tick within 15 seconds is ignored even if the load is still running.
     */
    Observer<TimeToRefreshScoreDataEvent> timerRefreshObserver = new Observer<TimeToRefreshScoreDataEvent>() {
        @Override
        public void onChanged(TimeToRefreshScoreDataEvent timeToRefreshScoreDataEvent) {
            if (timeToRefreshScoreDataEvent != null && shouldAutoRefresh()) {
                CurrMatchBean bean = MatchHomeDataManager.getInstance().getCurrMatch();
                if (bean.sportType == getSportType() && tabIndex == bean.tabIndex) {
                    lastRefreshTime = System.currentTimeMillis();
                    refreshData(RefreshType.TIMER_LOADING);
                }
            }
        }
    };

    /**
     * Saves an empty filter toast for this sport and page, then removes any pending
     * showFilterRunnable before posting a new one, so only one restore is ever queued. Finally it
     * lets the subclass react through onTabChanged.
     */
    private void onFilterTabSelected(String tabText, int position) {
        MatchFilterConstants.saveFilterToast(getSportType(), getPageType(), "");
        lifecycleHandler.removeCallbacks(showFilterRunnable);
        lifecycleHandler.postDelayed(showFilterRunnable, ScoreListUtil.DELAY_AFTER_TAB_SELECTED);
        onTabChanged(position);
    }

    /**
     * 过滤图标点击
     */
    private void onFilterIconClick(View iv) {
        // The click only hides the icon and the tab; hideFilter schedules their return.
        hideFilter();
    }

    /**
     * 登出成功
     */
    private void onLogout(LogoutEvent logoutEvent) {
        // Refreshes only if the subclass opts in through needRefreshOnEvent (false here) and this
        // is the current tab.
        CurrMatchBean bean = MatchHomeDataManager.getInstance().getCurrMatch();
        if (needRefreshOnEvent() && tabIndex == bean.tabIndex) {
            refreshData(RefreshType.NO_LOADING);
        }
    }

    /**
     * 登录成功
     */
    private void onLogin(UserInfo userInfo) {
        // Same refresh rule as onLogout; the pending follow below runs whether or not the refresh
        // happens.
        CurrMatchBean bean = MatchHomeDataManager.getInstance().getCurrMatch();
        if (needRefreshOnEvent() && tabIndex == bean.tabIndex) {
            refreshData(RefreshType.NO_LOADING);
        }
        // Follow the match that was pending when the login page was opened
        lifecycleHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                MatchScheduleListItemBean bean = AppContext.getCurrentMatch();
                if (bean != null) {
                    followedVM.addFollowed(bean.matchId, bean.sportType, String.valueOf(bean.leagueId));
                    AppContext.setCurrentMatch(null);
                }
            }
        }, 1500);
    }

    /**
     * 更新过滤图标的显隐
     */
    private void updateFilterVisibility(boolean isVisible) {
        // Shows the icon only when asked to and no league filter is required; both other cases
        // hide it.
        if (isVisible) {
            if (!needLeagueFilter) {
                setFilterIconVisible(true);

            } else {
                setFilterIconVisible(false);
            }
        } else {
            setFilterIconVisible(false);
        }
    }

    /**
     * Returns early when the icon is already in the target state, so repeated calls do not replay
     * the animation. The in-animation is attached before the icon is made visible; the
     * out-animation is attached after it is hidden.
     */
    private void animateFilterIcon(boolean isVisible) {
        if (isVisible) {
            if (filterImageView.getVisibility() == View.VISIBLE) {
                return;
            }
            filterImageView.setAnimation(AnimationUtils.makeInAnimation(mContext, false));
            updateFilterVisibility(true);

        } else {
            if (filterImageView.getVisibility() == View.GONE) {
                return;
            }
            updateFilterVisibility(false);

            filterImageView.setAnimation(AnimationUtils.makeOutAnimation(mContext, true));
        }
    }

    /**
     * Example: tabIndex 0, sport type 1, leagueId -1 and no league filter gives true; tabIndex 4,
     * sport type 3 or leagueId 12 each give false.
     */
    private boolean isFilterIconAllowed() {
        return !(tabIndex == 5 || tabIndex == 1 || tabIndex == 4)
                && (getSportType() == 1 || getSportType() == 2)
                && leagueId == -1 && !needLeagueFilter;
    }

    private void setFilterIconVisible(boolean isVisible) {
        if (isVisible) {
            filterImageView.setVisibility(View.VISIBLE);
        } else {
            filterImageView.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the icon and the sport tab at once, then replaces any pending restore with one delayed
     * by DELAY_AFTER_FILTER_CLICK.
     */
    private void hideFilter() {
        animateFilterIcon(false);
        AnimUtil.hideWithAnim(sportTab, 400);
        lifecycleHandler.removeCallbacks(showFilterRunnable);
        lifecycleHandler.postDelayed(showFilterRunnable, ScoreListUtil.DELAY_AFTER_FILTER_CLICK);
    }


    /**
     * The base hook only hides the page loading; subclasses override it to turn the schedule into
     * list rows.
     */
    protected void onScheduleLoaded(MatchScheduleTodayResponse timelineBean, RefreshType loadType) {
        hidePageLoading();
    }

    /**
     * The supplementary responses (extends, odds, period and stats, static info) are all merged by
     * HandlerNetResultHelper, which gets this fragment as its target.
     */
    protected void onExtendsLoaded(MatchListExtendsResponse extendsResponse) {
        HandlerNetResultHelper.handleExtends(this, extendsResponse);
    }

    protected void onOdsLoaded(MatchListOdsResponse oddsResponse) {
        HandlerNetResultHelper.handleOds(this, oddsResponse);
    }

    protected void onPeriodAndStatsLoaded(MatchListPeriodAndStatsResponse periodAndStatsResponse) {
        HandlerNetResultHelper.handlePeriodAndStats(this, periodAndStatsResponse);
    }

    protected void onStaticInfoLoaded(MatchListStaticInfoResponse staticInfoResponse) {
        HandlerNetResultHelper.handleStaticInfo(this, staticInfoResponse);
    }

    /**
     * With no logged-in user it opens the login page with request code 3003 for an unfollowed
     * match (focus 0) or 3004 otherwise, and stores the match for onLogin to follow later. With a
     * user it shows a dialog loader and adds or cancels the follow depending on focus. The
     * followResult and cancelResult observers hide that loader.
     */
    private void followMatch(MatchScheduleListItemBean matchScheduleListItemBean) {
        if (LoginManager.getUserInfo() == null) {
            ARouter.getInstance()
                    .build("/USER/LoginRegisterActivity")
                    .navigation(getActivity(), matchScheduleListItemBean.getFocus() == 0 ? 3003 : 3004);
            AppContext.setCurrentMatch(matchScheduleListItemBean);
        } else {
            showDialogLoading();
            if (matchScheduleListItemBean.focus == 0) {
                followedVM.addFollowed(matchScheduleListItemBean.matchId, matchScheduleListItemBean.sportType, String.valueOf(matchScheduleListItemBean.leagueId));
            } else {
                followedVM.cancelFollowed(matchScheduleListItemBean.matchId, matchScheduleListItemBean.sportType);
            }
        }
    }

    /**
     * update items in RecyclerView according to the updated MatchBean
     */
    public void updateItemsByMatch(List<MultiItemEntity> items,
                                   NotifyItemChangedEvent newData, UpdateDataCallback<MatchScheduleScoreBean, NotifyItemChangedEvent> callback) {
        // A worker thread scans getDataList(), not the list handed to the task, for
        // MatchScheduleScoreBean rows whose match id equals newData's. For each hit the callback
        // updates the bean in place and the index is kept; if the callback throws, that index is
        // dropped. Example: match 42 at rows 3 and 7 gives notifyItemChanged(3) and
        // notifyItemChanged(7) on the UI thread.
        RxJavaUtils.executeAsyncTask(new RxAsyncTask<List<MultiItemEntity>, List<Integer>>(items) {

            @Override
            public List<Integer> doInThread(List<MultiItemEntity> matchScheduleScoreBeans) {
                List<Integer> indexList = new ArrayList<>();
                for (int i = 0; i < getDataList().size(); i++) {
                    MultiItemEntity data = getDataList().get(i);
                    if (data instanceof MatchScheduleScoreBean) {
                        MatchScheduleScoreBean scoreBean = (MatchScheduleScoreBean) data;
                        if (scoreBean == null || scoreBean.match == null) {
                            continue;
                        }
                        if (newData.getMatchId() == scoreBean.match.matchId) {
                            try {
                                if (callback != null) {
                                    callback.onDataUpdated(scoreBean, newData, i);
                                }
                                indexList.add(i);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                return indexList;
            }

            @Override
            public void doInUIThread(List<Integer> indexList) {
                // The adapter is checked again here because this runs later, on the UI thread,
                // after the scan finishes.
                if (getAdapter() != null) {
                    for (Integer i : indexList) {
                        getAdapter().notifyItemChanged(i);
                    }
                }
            }
        });
    }

    /**
     * sportTab exists only after initView, hence the null check.
     */
    public void setTabViewState(int viewResId) {
        if (sportTab != null) {
            sportTab.setViewState(viewResId);
        }
    }

    public boolean isInitialized() {
        return isInitialized;
    }

    @Override
    protected SmartRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    /**
     * Reloads the list with NO_LOADING, so no page loader is shown for it.
     */
    protected void reloadWithoutLoading() {
        loadNetData(RefreshType.NO_LOADING);
    }

    /**
     * Only FILTER_LOADING shows the page loader here. It does not check isInitialized, unlike
     * refreshData. The scheduleData observers read the type back through getExtra() to choose how
     * to report success or failure.
     */
    protected void loadNetData(RefreshType loadType) {
        if (loadType == RefreshType.FILTER_LOADING) {
            showPageLoading();
        }
        lastLoadTime = System.currentTimeMillis();
        Logan.log("scorelist--> loadNetData, leagueId:" + leagueId
                + ", refreshType:" + loadType + ", isInit:" + isInitialized);
        scoreListVM.loadMatchList(getRequestParams(), loadType, getPageType());
    }

    @Override
    protected void onRefresh() {
        // A pull gesture loads with PULL_LOADING, so a failure shows the error page (see
        // onLoadError).
        loadNetData(RefreshType.PULL_LOADING);
    }

    /**
     * Requests period and stats, then odds, with the same parameters; their results come back
     * through the periodAndStatsData and oddsData observers.
     */
    protected void loadAdditionalData(RefreshType loadType) {
        scoreListVM.loadPeriodAndStats(getRequestParams(), loadType);
        scoreListVM.loadOds(getRequestParams(), loadType);
    }

    /**
     * Does nothing until the first schedule response, success or error, has called
     * markInitialized. Both branches load with the given type.
     */
    @CallSuper
    public void refreshData(RefreshType loadType) {
        if (isInitialized) {
            if (loadType == RefreshType.FILTER_LOADING) {
                showPageLoading();
                loadNetData(loadType);

            } else {
                loadNetData(loadType);
            }
        }
    }

    /**
     * Called from the placeholder's retry button; it loads with LOADING whether or not the
     * fragment is initialized.
     */
    public void retryLoad() {
        showPageLoading();
        loadNetData(RefreshType.LOADING);
    }

    /**
     * Values 1 and 2 are kept as the filter type and any other value becomes 3, each with its own
     * icon. The sport tab still gets the raw value.
     */
    public void setFilterType(int viewResId) {
        if (viewResId == 1) {
            filterType = 1;
            filterImageView.setImageResource(com.meltetor.sports.sdty.R.drawable.ozj);

        } else if (viewResId == 2) {
            filterType = 2;
            filterImageView.setImageResource(com.meltetor.sports.sdty.R.drawable.oz9);
        } else {
            filterType = 3;
            filterImageView.setImageResource(com.meltetor.sports.sdty.R.drawable.ozt);

        }
        setTabViewState(viewResId);
    }

    /**
     * Called from both the onSuccess and onError paths of scheduleData, so refreshData is enabled
     * after the first response either way.
     */
    public void markInitialized() {
        isInitialized = true;
    }

    /**
     * Fast repeat clicks are dropped. The follow button stores the button and its row in the
     * static fields and follows or unfollows the match. The row's other clickable view opens the
     * match page and, for sport type 1, also records the clicked match.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (ClickQuitUtil.isFastClick()) {
            return;
        }
        int id = view.getId();
        if (id == com.meltetor.sports.sdty.R.id.zWo) {
            if (view instanceof ShineButton) {
                selectedShineButton = (ShineButton) view;
            }
            MultiItemEntity obj = getAdapter().getItem(position);
            if (obj instanceof MatchScheduleScoreBean) {
                selectedScoreBean = (MatchScheduleScoreBean) obj;
                if (view.getId() == com.meltetor.sports.sdty.R.id.zWo) {
                    followMatch(selectedScoreBean.getMatch());
                }
            }
        } else if (view.getId() == com.meltetor.sports.sdty.R.id.f0f) {
            if (adapter.getItem(position) instanceof MatchScheduleScoreBean) {
                MatchScheduleScoreBean bean = (MatchScheduleScoreBean) adapter.getItem(position);
                RouterIntent.startMatchActivity(mContext, bean.match.matchId,getSportType());
                if(getSportType()==1){
                    MatchAdapterHelper.recordClickedMatch(bean.match);
                }
            }
        }
    }

    @Override
    protected void bindEvent() {
        // Tab selections go to onFilterTabSelected.
        sportTab.setOnMatchTabSelectedListener(this::onFilterTabSelected);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                int offsetY = getScrollOffset();
                int position = screenWidth;

                // Kept up to date on every scroll; the last position has 1 added, so it is an
                // exclusive end. Example: rows 2 to 9 visible gives 2 and 10.
                firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                lastVisibleItem = layoutManager.findLastVisibleItemPosition() + 1;
            }

        });
        // Stops the pull-to-refresh animation only when the posted text is exactly "overRefresh".
        LiveEventBus.get("overRefresh", String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                if (s.equals("overRefresh")) {
                    refreshLayout.finishRefresh();
                }
            }
        });
        placeholderView.setPageErrorRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                retryLoad();
            }
        });

        // Filter-icon clicks go to onFilterIconClick, and VibratorManager hooks both the icon and
        // the sport tab.
        if (filterImageView != null) {
            filterImageView.setOnClickListener(this::onFilterIconClick);
            VibratorManager.instance.hookViews(filterImageView, sportTab);
        }
    }


    /**
     * Decides emptiness from the adapter's own list, not from getDataList(), and passes an empty
     * message.
     */
    protected void checkEmptyState() {
        hidePageLoading();
        if (getAdapter().getData().isEmpty()) {
            showPageEmpty("");
        }
    }

    /**
     * Swaps the adapter's own list in place with clear and addAll; a null list leaves it empty, so
     * checkEmptyState shows the empty page.
     */
    @MainThread
    protected void setListData(List<MultiItemEntity> list, RefreshType refreshType) {
        getAdapter().getData().clear();
        if (list != null) {
            getAdapter().getData().addAll(list);
        }
        refreshAdapter();
        checkEmptyState();
    }

    /**
     * When the icon exists, setFilterType sets the tab state again with the same value.
     */
    public void onFilterTypeChanged(int viewResId) {
        LogUtil.log("printFilterType:" + viewResId);
        setTabViewState(viewResId);
        if (filterImageView != null) {
            setFilterType(viewResId);
        }
    }

    /**
     * FILTER_LOADING and LOADING always show the error page, and PULL_LOADING does as well.
     * TIMER_LOADING and NO_LOADING show it only when the list is empty and the placeholder is
     * already showing, so a failed background refresh keeps the rows on screen.
     */
    protected void onLoadError(String errorMsg, RefreshType refreshType) {
        Logan.log("scorelist--> errorMsg=" + errorMsg + ", refreshType=" + refreshType);
        if (refreshType == RefreshType.FILTER_LOADING || refreshType == RefreshType.LOADING) {
            showPageError(errorMsg);
        } else if (refreshType == RefreshType.PULL_LOADING) {
            if (getAdapter().getData().isEmpty() && getPlaceholderView().isShowing()) {
                showPageError(errorMsg);
            } else {
                showPageError(errorMsg);
            }
        } else if (refreshType == RefreshType.TIMER_LOADING || refreshType == RefreshType.NO_LOADING) {
            if (getAdapter().getData().isEmpty()) {
                if (getPlaceholderView().isShowing()) {
                    showPageError(errorMsg);
                }
            }
        }
    }

    /**
     * Sorting is delegated to leagueSortHelper, which gets this fragment along with the rows.
     */
    protected List<MultiItemEntity> applyLeagueSort(List<MultiItemEntity> dataList) {
        return leagueSortHelper.sort(this, dataList);
    }

    /**
     * Adds 4 dp of spacing, applied to the first, middle and last rows.
     */
    private RecyclerView.ItemDecoration createDividerDecoration() {
        return new DividerItemDecoration(0, DisplayUtil.dp2px(4.0F), 0,0,0)
                .setFirstEnabled(true).setLastEnabled(true)
                .setMiddleEnabled(true);
    }

    /**
     * Needs the stored "KEY_MAIN_TBA_SELECTED" value to be 0; a missing key reads -1 and blocks
     * the refresh. After that it throttles to 15 seconds: a refresh 10 s ago gives false, one 16 s
     * ago gives true.
     */
    protected boolean shouldAutoRefresh() {
        if (SpUtil.getInt("KEY_MAIN_TBA_SELECTED", -1) != 0) {
            return false;
        }
        if (lastRefreshTime == 0) {
            return true;
        }
        return System.currentTimeMillis() - lastRefreshTime > 15000;
    }

    /**
     * Final, so subclasses change startup only through hasCachedData and onCachedDataReady.
     * Without a cache it shows the loader and loads with LOADING.
     */
    @Override
    protected final void initData() {
        if (!hasCachedData()) {
            showPageLoading();
            loadNetData(RefreshType.LOADING);
        } else {
            onCachedDataReady();
        }
    }

    @Override
    @CallSuper
    protected void initVM() {
        // Created here, so nothing may post to lifecycleHandler before initVM runs.
        lifecycleHandler = new LifecycleHandler(this);
        scoreListVM = getViewModel(ScoreListVM.class);
        followedVM = getViewModel(FollowedVM.class);
        // Both view models get this fragment as their owner.
        scoreListVM.setOwner(this);
        followedVM.setOwner(this);
    }

    @Override
    @CallSuper
    protected void initView() {
        screenWidth = DisplayUtil.getScreenWidth(getContext());
        headerContainer = (LinearLayout) findView(com.meltetor.sports.sdty.R.id.g1j);
        refreshLayout = (SmartRefreshLayout) findView(com.meltetor.sports.sdty.R.id.hS);
        placeholderView = (HomePlaceholderView) findView(com.meltetor.sports.sdty.R.id.hM);
        // The header replaces anything already in the container; an exception while adding it is
        // swallowed and the list still builds.
        filterHeaderView = createHeaderView();
        if (filterHeaderView != null) {
            try {
                headerContainer.removeAllViews();
                headerContainer.addView(filterHeaderView);
            } catch (Exception e) {
            }
        }

        setupRefresh();
        recyclerView = (RecyclerView) findView(com.meltetor.sports.sdty.R.id.x0);
        // With change animations off, notifyItemChanged from updateItemsByMatch rebinds a row
        // without a cross-fade.
        if (recyclerView.getItemAnimator() instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        }
        adapter = createAdapter();
        adapter.setOnItemChildClickListener(this);
        layoutManager = new RecyclerViewNoBugLinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setVerticalScrollBarEnabled(true);

        recyclerView.setHasFixedSize(true);
        RecyclerView.ItemDecoration itemDecoration = createDividerDecoration();
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setAdapter(adapter);

        // Both views are looked up before the visibility check below, which uses filterImageView.
        filterImageView = (ImageView) findView(com.meltetor.sports.sdty.R.id.g1w);
        sportTab = (MatchBasketFootBallTab) findView(com.meltetor.sports.sdty.R.id.g1m);
        sportTab.setSportType(getSportType());

        if (placeholderView != null) {
            placeholderView.setBackgroundColor(Color.TRANSPARENT);
        }
        // The filter icon is only offered for football and basketball outside tabs 1, 4 and 5
        if (!(tabIndex == 5
                || tabIndex == 1
                || tabIndex == 4) && (getSportType() == 1
                || getSportType() == 2)) {
            if (leagueId == -1) {
                updateFilterVisibility(true);

            } else {
                updateFilterVisibility(false);
            }
        } else {
            updateFilterVisibility(false);
        }
    }

    protected BaseQuickAdapter<MultiItemEntity, BaseViewHolder> getAdapter() {
        return adapter;
    }

    /**
     * This is a field of its own, separate from the adapter's list that setListData fills;
     * updateItemsByMatch scans it.
     */
    protected List<MultiItemEntity> getDataList() {
        return dataList;
    }

    @Override
    @CallSuper
    protected void observeEvent() {
        // Every subscription here is tied to this fragment's lifecycle.
        LiveEventBus.get("KEY_TimeToRefreshScoreData", TimeToRefreshScoreDataEvent.class)
                .observe(this, timerRefreshObserver);
        LiveEventBus.get("KEY_LogoutEvent", LogoutEvent.class).observe(this, logoutObserver);
        LiveEventBus.get("KEY_UserLoginSuccess", UserInfo.class).observe(this, loginObserver);
        LiveEventBus.get("KEY_MatchCollectEvent", MatchCollectEvent.class).observe(this, collectHelper.getEventObserver());

        // Config events on this key reach onLeagueConfigChanged with the flag set to true.
        LiveEventBus.get("key_MatchEventFilterLeagueConfigOds", MatchEventFilterLeagueConfig.class).observe(this, filterConfigFlagObserver);
        LiveEventBus.get("key_app_front_or_back", AppFrontBack.class).observe(this, new Observer<AppFrontBack>() {
            @Override
            public void onChanged(AppFrontBack appFrontBack) {
                if (appFrontBack.isFront()) {
                    // Coming back to the foreground reloads with NO_LOADING, so only an empty list
                    // can surface an error.
                    loadNetData(RefreshType.NO_LOADING);
                }
            }
        });

        LiveEventBus.get("key_home_sort_event", Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // The sort event reloads only sport type 1 pages, with FILTER_LOADING, which shows
                // the page loader.
                if (getSportType() == 1) {
                    loadNetData(RefreshType.FILTER_LOADING);
                }
            }
        });
        scoreListVM.scheduleData.observe(this, new LiveDataObserver<MatchScheduleTodayResponse>() {
            @Override
            public void onError(int code, @Nullable String msg) {
                // Finishes the loading UI and marks the fragment initialized, then reports the
                // error with the RefreshType carried as extra, or LOADING if none was carried.
                hidePageLoading();
                getRefreshLayout().finishRefresh();
                markInitialized();
                RefreshType loadType;
                if (getExtra() != null && (getExtra() instanceof RefreshType)) {
                    loadType = (RefreshType) getExtra();

                } else {
                    loadType = RefreshType.LOADING;
                }
                onLoadError(msg, loadType);
            }

            @Override
            public void onSuccess(MatchScheduleTodayResponse data) {
                getRefreshLayout().finishRefresh();
                markInitialized();
                lastRefreshTime = System.currentTimeMillis();
                // Makes the list visible again, since showPageError set it to INVISIBLE.
                recyclerView.setVisibility(View.VISIBLE);
                if (getExtra().toString().equals(RefreshType.PULL_LOADING.toString())) {

                } else if (getExtra().toString().equals(RefreshType.FILTER_LOADING.toString())) {

                }
                // The same RefreshType resolution as onError; the result is stored in refreshType
                // and passed to onScheduleLoaded.
                if (getExtra() != null && (getExtra() instanceof RefreshType)) {
                    refreshType = (RefreshType) getExtra();

                } else {
                    refreshType = RefreshType.LOADING;
                }
                onScheduleLoaded(data, refreshType);
            }
        });
        followedVM.followResult.observe(this, new LiveDataObserver<FollowedResultBean>() {
            @Override
            public void onError(int code, @Nullable String msg) {
                hideDialogLoading();
                showToastMsgShort("收藏失败");
            }

            @Override
            public void onSuccess(FollowedResultBean obj) {
                hideDialogLoading();
                // Posts collect state 1 with the match and sport type from the response;
                // collectHelper's observer on the same key updates the rows.
                LiveEventBus.get("KEY_MatchCollectEvent").post(
                        new MatchCollectEvent(obj.matchId, 1, obj.sportType));
            }
        });
        followedVM.cancelResult.observe(this, new LiveDataObserver<Integer>() {
            @Override
            public void onError(int i, @Nullable String s) {
                hideDialogLoading();
                showToastMsgShort("取消失败");
            }

            @Override
            public void onSuccess(Integer matchId) {
                hideDialogLoading();
                // The cancel result only carries a match id, so this fragment's sport type goes
                // into the state-0 collect event.
                LiveEventBus.get("KEY_MatchCollectEvent").post(
                        new MatchCollectEvent(matchId, 0, getSportType()));
            }
        });

        // Failures of the supplementary loads are ignored; only successes reach the onXxxLoaded
        // hooks.
        scoreListVM.staticInfoData.observe(this, new LiveDataObserver<MatchListStaticInfoResponse>() {
            @Override
            public void onError(int code, @Nullable String msg) {

            }

            @Override
            public void onSuccess(MatchListStaticInfoResponse data) {
                onStaticInfoLoaded(data);
            }
        });
        scoreListVM.periodAndStatsData.observe(this, new LiveDataObserver<MatchListPeriodAndStatsResponse>() {
            @Override
            public void onError(int code, @Nullable String msg) {

            }

            @Override
            public void onSuccess(MatchListPeriodAndStatsResponse data) {
                onPeriodAndStatsLoaded(data);
            }
        });
        scoreListVM.oddsData.observe(this, new LiveDataObserver<MatchListOdsResponse>() {
            @Override
            public void onError(int code, @Nullable String msg) {

            }

            @Override
            public void onSuccess(MatchListOdsResponse data) {
                onOdsLoaded(data);
            }
        });
        scoreListVM.extendsData.observe(this, new LiveDataObserver<MatchListExtendsResponse>() {
            @Override
            public void onError(int code, @Nullable String msg) {

            }

            @Override
            public void onSuccess(MatchListExtendsResponse data) {
                onExtendsLoaded(data);
            }
        });
        scoreListVM.eventListData.observe(this, new LiveDataObserver<MatchEventListResponse>() {
            @Override
            public void onError(int code, @Nullable String msg) {

            }

            @Override
            public void onSuccess(MatchEventListResponse data) {
                // An event-list response only rebinds rows that already exist; with an empty list
                // it does nothing.
                if (getAdapter() != null && getAdapter().getData().size() > 0) {
                    refreshAdapter();
                }
            }
        });
    }


    @SuppressLint("CheckResult")
    protected void syncCollectState(List<MatchScheduleListItemBean> items) {
        // Collection state for the given rows is loaded by collectHelper; its disposables are
        // disposed in onDestroyView.
        collectHelper.loadCollectionData(this, items);
    }

    public abstract int getSportType();

    public abstract int getPageType();

    /**
     * Defaults to today's date; subclasses may return another day.
     */
    public String getDateString() {
        return TimeUtils.getTodayDate();
    }

    protected abstract BaseQuickAdapter<MultiItemEntity, BaseViewHolder> createAdapter();

    public FilterHeaderView createHeaderView() {
        return null;
    }

    @Override
    protected void getIntentData() {
        BaseBundle arguments = getArguments();
        if (arguments != null) {
            // getInt without a default gives 0 when "index" is absent, and the league id falls
            // back to -1.
            tabIndex = arguments.getInt("index");
            leagueId = arguments.getInt("league_id", -1);
            needLeagueFilter = arguments.getBoolean("isNeedLeagueFilter", false);
        }
    }

    @Override
    protected int getLayoutId() {
        return com.meltetor.sports.sdty.R.layout.o69;
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholderView;
    }

    /**
     * Every path ends in notifyDataSetChanged, so all rows are rebound.
     */
    protected void refreshAdapter() {
        if (layoutManager != null) {
            int startPosition = layoutManager.findFirstVisibleItemPosition();
            int endPosition = layoutManager.findLastVisibleItemPosition();
            if (startPosition != endPosition && endPosition != 0) {
                getAdapter().notifyDataSetChanged();

            } else {
                getAdapter().notifyDataSetChanged();
            }
        } else {
            getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (lifecycleHandler != null) {
            // Drops all pending runnables, including showFilterRunnable and the delayed post-login
            // follow, so none run after destruction.
            lifecycleHandler.removeCallbacksAndMessages(null);
        }
    }

    private Observer<LogoutEvent> logoutObserver = logoutEvent -> onLogout(logoutEvent);

    private Observer<UserInfo> loginObserver = userInfo -> onLogin(userInfo);

    /**
     * Built when the fragment is constructed, with this fragment as its host.
     */
    private MatchCollectHelper collectHelper=new MatchCollectHelper(this);

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (collectHelper != null && collectHelper.getDisposables() != null) {
            // Disposes collection loads still running, since their results would target the
            // destroyed view.
            collectHelper.getDisposables().dispose();
        }
        selectedShineButton = null;
    }



    @Override
    protected void onLazyLoadAfter() {
        // When a cache exists, the placeholder shown by onLazyLoadBefore is dismissed.
        if (hasCachedData()) {
            View view = findViewById(com.meltetor.sports.baselib.R.id.hM);
            if (view != null && view instanceof PlaceholderView) {
                ((PlaceholderView) view).dismiss();
            }
        }
    }

    @Override
    protected void onLazyLoadBefore() {
        // Before a lazy load, the placeholder is made transparent and shows its loading state.
        View view = findViewById(com.meltetor.sports.baselib.R.id.hM);
        if (view != null && view instanceof PlaceholderView) {
            view.setBackgroundColor(Color.TRANSPARENT);
            ((PlaceholderView) view).showLoading();
        }
    }

    @Override
    public boolean enableLazyData() {
        return true;
    }

    /**
     * 是否存在缓存的数据
     */
    protected boolean hasCachedData() {
        // Returning false makes initData always load from the network.
        return false;
    }


    protected void onCachedDataReady() {

    }

    @Override
    public void onResume() {
        super.onResume();
        isResumed = true;
    }


    @Override
    public void onScreenOn() {
        super.onScreenOn();
    }

    @Override
    public void onStop() {
        super.onStop();
        isResumed = false;
    }

    public int getLeagueId() {
        return leagueId;
    }

    protected Map<String, Object> getRequestParams() {
        return new HashMap<>();
    }

    protected void onTabChanged(int index) {

    }

    @Override
    public void showPageEmpty(@org.jetbrains.annotations.Nullable String msg) {
        super.showPageEmpty(msg);
    }

    @Override
    public void showPageError(@org.jetbrains.annotations.Nullable String message) {
        // The list is made INVISIBLE rather than GONE; a later successful schedule load shows it
        // again.
        recyclerView.setVisibility(View.INVISIBLE);
        super.showPageError(message);
    }

    public void onUserVisibilityChanged(boolean isVisibleToUser) {

    }

    public void onLeagueConfigChanged(MatchEventFilterLeagueConfig config, boolean isRuqi) {

    }

    /**
     * Set by setFilterType to 1, 2 or 3; starts at 1.
     */
    public int filterType = 1;

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public int getTopOffset() {
        return 0;
    }

    /**
     * Treats every row as the height of the first visible one. Example: position 3, height 200,
     * top -50 gives 3 * 200 + 50 = 650. It returns 0 when no view exists at that position.
     */
    protected int getScrollOffset() {
        LinearLayoutManager manager = ((LinearLayoutManager) recyclerView.getLayoutManager());
        int position = manager.findFirstVisibleItemPosition();
        View firstVisiableChildView = manager.findViewByPosition(position);
        if (firstVisiableChildView == null) {
            return 0;
        }
        int itemHeight = firstVisiableChildView.getHeight();
        return (position) * itemHeight - firstVisiableChildView.getTop();
    }

    public BaseScoreListFragment() {
        // leagueSortHelper has no initializer, so it is first set here.
        leagueSortHelper = new LeagueSortHelper();
    }

    private LeagueSortHelper leagueSortHelper;

    @Override
    public void userPresent() {
        super.userPresent();
        // Each time userPresent is called, the list reloads with NO_LOADING.
        loadNetData(RefreshType.NO_LOADING);
    }

    protected boolean needRefreshOnEvent() {
        // Base value false, so login and logout trigger no refresh unless a subclass overrides it.
        return false;
    }

    /**
     * Null configs are ignored; others reach onLeagueConfigChanged with the flag false, unlike
     * filterConfigFlagObserver.
     */
    public Observer<MatchEventFilterLeagueConfig> filterConfigObserver = new Observer<MatchEventFilterLeagueConfig>() {
        @Override
        public void onChanged(MatchEventFilterLeagueConfig config) {
            if (config != null) {
                onLeagueConfigChanged(config, false);
            }
        }
    };

    Observer<MatchEventFilterLeagueConfig> filterConfigFlagObserver = new Observer<MatchEventFilterLeagueConfig>() {
        @Override
        public void onChanged(MatchEventFilterLeagueConfig configOds) {
            if (configOds != null) {
                onLeagueConfigChanged(configOds, true);
            }
        }
    };
}
