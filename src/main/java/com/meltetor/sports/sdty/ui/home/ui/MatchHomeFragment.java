/*
 * Builds the score home screen: a ViewPager of sport and league pages under a sliding tab header,
 * with filter, score-mode, replay and small-window buttons, and a bottom panel that lists team
 * data-tracking items from FootballMatchOutsVM, either the default list or one built from the
 * user's followed matches through FollowedVM. setupTabs fills the parallel tabTitles and fragments
 * lists and records where each sport tab landed. Each page change then runs onPageSelected, which
 * sets button visibility and calls onTabSelected to update matchType and pushKey before
 * refreshPushSubscription moves push-topic subscriptions from the old key to the new one.
 * LiveEventBus events from other screens change the sport behind the "其他" tab, the esports game,
 * the panel visibility and the followed list, all through the shared fields currentPage, the tab
 * index fields, pushKey, previousPushKey and the static matchType.
 */
package com.meltetor.sports.sdty.ui.home.ui;

import android.animation.Animator;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.github.skin.support.content.res.SkinCompatResources;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.meltetor.sports.base.event.TimeToRefreshScoreDataEvent;
import com.meltetor.sports.baselib.api.WorldCupDataManager;
import com.meltetor.sports.baselib.api.data.TeamDataTracking;
import com.meltetor.sports.baselib.api.data.WorldCupBean;
import com.meltetor.sports.baselib.data.MatchEnum;
import com.meltetor.sports.baselib.data.match.MatchScheduleListItemBean;
import com.meltetor.sports.baselib.utils.ListUtil;
import com.meltetor.sports.common.api.encrypt.StringChartEncrypt;
import com.meltetor.sports.common.base.BaseFragment;
import com.meltetor.sports.common.base.CommonFragmentStateAdapter;
import com.meltetor.sports.common.base.LifecycleHandler;
import com.meltetor.sports.common.im.ImPsParser;
import com.meltetor.sports.common.im.iminterface.PsUtils;
import com.meltetor.sports.common.livedata.LiveDataObserver;
import com.meltetor.sports.common.manager.LoginManager;
import com.meltetor.sports.common.statusbar.StatusBarUtils;
import com.meltetor.sports.common.thirdparty.umeng.UmengUtil;
import com.meltetor.sports.common.utils.DisplayUtil;
import com.meltetor.sports.common.utils.OnMultiClickListener;
import com.meltetor.sports.common.utils.SpUtil;
import com.meltetor.sports.common.utils.StringUtils;
import com.meltetor.sports.config.match.MatchConfig;
import com.meltetor.sports.config.match.MatchFootballConfig;
import com.meltetor.sports.config.match.MatchOtherConfig;
import com.meltetor.sports.manager.MatchNoticeManager;
import com.meltetor.sports.manager.VibratorManager;
import com.meltetor.sports.sdty.R;
import com.meltetor.sports.sdty.common.event.MatchAttentionEvent;
import com.meltetor.sports.sdty.common.event.MatchCollectEvent;
import com.meltetor.sports.sdty.common.utils.SimpleAnimationListener;
import com.meltetor.sports.sdty.component.manager.MatchPushManager;
import com.meltetor.sports.sdty.ui.detail.adapter.FlipperTextAdapter;
import com.meltetor.sports.sdty.ui.detail.vm.FootballMatchOutsVM;
import com.meltetor.sports.sdty.ui.match.filter.BaSpDeActivity;
import com.meltetor.sports.sdty.ui.match.manager.MatchHomeDataManager;
import com.meltetor.sports.sdty.ui.match.score.ScoreUtils;
import com.meltetor.sports.sdty.ui.match.score.adapter.DatatrackingListAdapter;
import com.meltetor.sports.sdty.ui.match.scorelist.ui.MatchOtherFragment;
import com.meltetor.sports.sdty.ui.match.scorelist.ui.ProPlayerActivity;
import com.meltetor.sports.sdty.ui.match.scorelist.ui.anima.AnimationViewUtils;
import com.meltetor.sports.sdty.ui.match.scorelist.ui.baseball.BaseballIndexFragment;
import com.meltetor.sports.sdty.ui.match.scorelist.ui.basketball.MatchTopBasketLeagueFragment;
import com.meltetor.sports.sdty.ui.match.scorelist.ui.football.DataTrackingProvider;
import com.meltetor.sports.sdty.ui.match.scorelist.ui.football.MatchTopFootballLeagueFragment;
import com.meltetor.sports.sdty.ui.match.scorelist.ui.tennis.TennisIndexFragment;
import com.meltetor.sports.sdty.ui.match.scorelist.ui.worldcup.WorldCupFragmentFactory;
import com.meltetor.sports.sdty.ui.match.scorelist.vm.FollowedVM;
import com.meltetor.sports.sdty.ui.match.scorelist.vm.RefreshType;
import com.meltetor.sports.sdty.ui.match.widget.ScoreModelSelectionView;
import com.meltetor.sports.sdty.utils.Constants;
import com.meltetor.sports.sdty3.ui.MatchHomeESportsFragment;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnPageChangeListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers the fragment under this ARouter path, so other modules can create it by path instead
 * of by class.
 */
@Route(path = "/SCORE/MatchHomeFragment")
public class MatchHomeFragment
    extends BaseFragment
{
    /**
     * Static, so its value is shared by every instance and outlives any single one; initView
     * resets it to 1. The values onTabSelected and the tennis/baseball event assign are 1
     * football, 2 basketball, 3 baseball, 5 tennis, -1 for "热门" and -2 for esports.
     */
    private static int matchType = 1;

    private RelativeLayout rootLayout;

    private ViewPager contentPager;

    private SlidingTabLayout tabLayout;

    private ScoreModelSelectionView scoreModelSelection;

    private ImageView filterButton;

    private ImageView scoreModeButton;

    private ImageView smallWindowButton;

    private TextView replayText;

    private FrameLayout guideOverlay;

    private FrameLayout bannerContainer;

    private Banner dataBanner;

    private RecyclerView trackingList;

    private FrameLayout trackingBackground;

    private View emptyView;

    private TextView leftTabText;

    private TextView rightTabText;

    private ImageView leftTabIcon;

    private ImageView rightTabIcon;

    private View panelView;

    private View overlayView;

    /**
     * 1 shows the default tracking list and 2 the list for followed matches; selectTrackingMode
     * stores a new value only while a user is logged in.
     */
    private int trackingMode = 1;

    /**
     * Index of the page shown in contentPager, written by onPageSelected and compared against the
     * tab index fields to decide which sport is on screen.
     */
    private int currentPage = 0;

    /**
     * Topic that was active before the latest change, kept so refreshPushSubscription can
     * unsubscribe it; every path that changes pushKey copies the old value here first.
     */
    private String previousPushKey = "0";

    /**
     * Push topic for the sport on screen; initData replaces the initial "0" with the football
     * topic.
     */
    private String pushKey = "0";

    /**
     * True when the last refreshPushSubscription subscribed the football and basketball topics
     * together, which it does for any page at or before basketTabIndex; the next call reads it to
     * decide which topics to drop.
     */
    private boolean topSubscribed = true;

    /**
     * Page to open first, read from the "currentTab" fragment argument in setupTabs.
     */
    private int initialTab = 0;

    private int selectedTab = 0;

    /**
     * fragments and tabTitles are filled together in setupTabs, so one index names the same page
     * in both lists and in contentPager.
     */
    private List<Fragment> fragments = new ArrayList<>();

    private List<String> tabTitles = new ArrayList<>();

    private List<String> tabKeys = new ArrayList<>();

    /**
     * Computed in initView from the football filter config; when true the filter button stays
     * hidden on football pages.
     */
    private boolean footballFilterHidden = false;

    /**
     * When true the filter button stays hidden on the basketball tab and for basketball in
     * updateFilterButtonVisibility.
     */
    private boolean basketFilterHidden = false;

    /**
     * LifecycleHandler bound to this fragment; the delayed subscribe and offscreen-limit posts go
     * through it and are skipped while it is null.
     */
    private Handler handler = null;

    /**
     * Inverse of the tracking panel's visibility; posted on KEY_MAIN_TAB_SHADOW whenever the panel
     * changes and again when the fragment is unhidden.
     */
    private boolean tabShadowEnabled;

    private boolean esportsTypesetting = true;

    /**
     * Default tab positions; setupTabs overwrites the football, basketball, esports and other
     * indexes with the real positions once league tabs are put in front of them.
     */
    int footballTabIndex = 0;

    int basketTabIndex = 1;

    int tennisTabIndex = 3;

    int baseballTabIndex = 4;

    int esportsTabIndex = 2;

    int otherTabIndex = 5;

    /**
     * Sport shown on the "其他" tab, 5 for tennis or 3 for baseball, chosen by the
     * KEY_MATCH_BASE_TENNIS event and read by onTabSelected.
     */
    private int otherSportType = 5;

    /**
     * Category of the selected page as set by onPageSelected: 1 football, 2 basketball, 3
     * baseball, 5 tennis or other, 6 esports, 0 when no index matches.
     */
    private int tabCategory = 1;

    private FootballMatchOutsVM footballVm;

    private FollowedVM followedVm;

    /**
     * Height the panel expands to; starts at 340 dp and is replaced by the panel's measured height
     * at each touch-down on the drag handle, so a snap-back or later expand returns to the height
     * the user started from.
     */
    int panelExpandedHeight = DisplayUtil.dp2px(340f);

    @Override
    protected int getLayoutId() {
        return R.layout.o3t;
    }

    @Override
    protected void initView() {
        // Created first so the delayed posts in refreshPushSubscription and setupTabs have a
        // handler once initData runs.
        handler = new LifecycleHandler(this);
        rootLayout = findView(R.id.tOg);
        contentPager = findView(R.id.zO);
        tabLayout = findView(R.id.tO4);
        scoreModelSelection = findView(R.id.tOj);
        guideOverlay = findView(R.id.tOx);
        filterButton = findView(R.id.tOo);
        replayText = findView(R.id.tO8);
        smallWindowButton = findView(R.id.tOt);
        scoreModeButton = findView(R.id.tO9);
        // Reset here because the field is static and may still hold the sport of an earlier
        // instance.
        matchType = 1;
        // The football filter is hidden when filtering is off, or when it is on but both the
        // primary and the secondary filter are off; for example enabled with both sub-filters off
        // gives true and the button is GONE.
        footballFilterHidden = !MatchFootballConfig.isFilterEnabled() || (!MatchFootballConfig.isPrimaryFilterEnabled() && !MatchFootballConfig.isSecondaryFilterEnabled());
        filterButton.setVisibility(footballFilterHidden ? View.GONE: View.VISIBLE);
        scoreModeButton.setVisibility(View.VISIBLE);
        // Pads the root by the status bar height so the tab header starts below the status bar.
        rootLayout.setPadding(0, StatusBarUtils.getStatusBarHeight(mContext), 0, 0);
        // Builds the bottom tracking panel and its listeners; it ends by calling
        // selectTrackingMode(1).
        setupTrackingViews();
    }


    @Override
    public boolean enableLazyData() {
        return true;
    }

    @Override
    protected void initData() {
        // Both keys start as the football topic, so the first refreshPushSubscription finds no
        // changed key to unsubscribe.
        previousPushKey = pushKey = PsUtils.getInstance().getTopic(1);
        // With currentPage 0 and basketTabIndex defaulting to 1 this takes the first branch and
        // subscribes the football and basketball topics; topSubscribed starts true, so nothing is
        // unsubscribed.
        refreshPushSubscription();
        setupTabs();
        // Requests the default tracking list with an empty id list; the result arrives through the
        // trackingData observer registered below.
        footballVm.loadTrackingData(new ArrayList<>());
        // The followed list is only requested for a logged-in user; the same arguments (1, 1, -1,
        // TIMER_LOADING) are used by every caller in this class.
        if (LoginManager.getUserInfo() != null) {
            followedVm.loadFollowedMatches(1, 1, -1,
                    RefreshType.TIMER_LOADING);
        }

        // A new default list is drawn only when the stored FOOTBALL_DATA_TRACKING preference,
        // default true, is on.
        footballVm.trackingData.observe(this, new Observer<TeamDataTracking>() {
            @Override
            public void onChanged(TeamDataTracking tracking) {
                if (tracking != null && footballVm.trackingData.getValue() != null) {
                    if (SpUtil.getBoolean("FOOTBALL_DATA_TRACKING", true)) {
                        showTrackingData(tracking);
                    }
                }
            }
        });

        // The followed list is drawn only while mode 2 is selected, so a load that finishes in
        // mode 1 does not replace the default list on screen.
        footballVm.followedTrackingData.observe(this, new Observer<TeamDataTracking>() {
            @Override
            public void onChanged(TeamDataTracking tracking) {
                if (tracking != null) {
                    if (trackingMode == 2) {
                        showTrackingData(tracking);
                    }
                }
            }
        });

        followedVm.followedMatches.observe(this,
                new LiveDataObserver<List<MatchScheduleListItemBean>>() {
                    @Override
                    public void onError(int code, String msg) {
                        super.onError(code, msg);
                    }

                    @Override
                    public void onSuccess(List<MatchScheduleListItemBean> data) {
                        // A null result does nothing; otherwise every followed match id is
                        // collected to request tracking data for them.
                        if (data != null) {
                            List<Integer> hasFollowMatches = new ArrayList<>();
                            for (int i = 0; i < data.size(); i++) {
                                hasFollowMatches.add(Integer.valueOf(data.get(i).matchId));
                            }
                            // A non-empty id list leads to followedTrackingData through
                            // loadFollowedTrackingData; an empty one shows the empty view and
                            // gives the banner an empty adapter so no earlier items keep
                            // scrolling.
                            if (hasFollowMatches.size() > 0) {
                                footballVm.loadFollowedTrackingData(hasFollowMatches);
                            } else {
                                //未关注比赛
                                emptyView.setVisibility(View.VISIBLE);
                                dataBanner.setAdapter(new FlipperTextAdapter(new ArrayList<>(),
                                        getContext()));
                            }
                        }
                    }
                });
    }

    @Override
    protected void processClick(View view) {

    }

    @Override
    protected void bindEvent()
    {
        // 切换网球/棒球时，更新推送及当前赛事类型
        LiveEventBus.get("KEY_MATCH_BASE_TENNIS", Integer.class)
            .observe(this, new Observer<Integer>()
            {
                @Override
                public void onChanged(Integer integer)
                {
                    // The old key is saved before any branch can replace pushKey, so
                    // refreshPushSubscription can drop it.
                    previousPushKey = pushKey;
                    String eventId = "";
                    // 1 switches the "其他" sport to tennis (type 5) and 2 to baseball (type 3); any
                    // other value leaves pushKey and matchType unchanged, skips the analytics
                    // event and push refresh, but still passes the current matchType to
                    // MatchHomeDataManager.
                    if (integer == 1)
                    { // 网球
                        ImPsParser.setSportType(5);
                        pushKey = PsUtils.getInstance().getTopic(5);
                        PsUtils.getInstance().setCurrentType(5);
                        matchType = 5;
                        otherSportType = 5;
                        eventId = "首页-赛事-网球";
                    }
                    else if (integer == 2)
                    {
                        ImPsParser.setSportType(3);
                        pushKey = PsUtils.getInstance().getTopic(3);
                        PsUtils.getInstance().setCurrentType(3);
                        matchType = 3;
                        otherSportType = 3;
                        eventId = "首页-赛事-棒球";
                    }
                    if (!TextUtils.isEmpty(eventId))
                    {
                        UmengUtil.onEvent(getContext(), eventId);
                        refreshPushSubscription();
                    }
                    MatchHomeDataManager.getInstance().setSportType(matchType);
                }
            });

        // The payload is an esports game code; onMatchListChanged turns it into a push type.
        LiveEventBus.get("MATCH_LIST_CHANGE", Integer.class)
            .observe(this, new Observer<Integer>()
            {
                @Override
                public void onChanged(Integer integer)
                {
                    onMatchListChanged(integer);
                }
            });
        smallWindowButton.setOnClickListener(this::openSmallWindow);
        LiveEventBus.get("KEY_change_esport_Typesetting", Boolean.class)
            .observe(this, new Observer<Boolean>()
            {
                @Override
                public void onChanged(Boolean aBoolean)
                {
                    onEsportsTypesettingChanged(aBoolean);
                }
            });

        LiveEventBus.get("KEY_FOOTBALL_TAB_CHANGE", Boolean.class)
                .observe(this, new Observer<Boolean>()
                {
                    @Override
                    public void onChanged(Boolean aBoolean)
                    {
                        onFootballTrackingChanged(aBoolean);
                    }
                });

        LiveEventBus.get("KEY_MatchCollectEvent", MatchCollectEvent.class)
                .observe(this, new Observer<MatchCollectEvent>()
                {
                    @Override
                    public void onChanged(MatchCollectEvent matchCollectEvent)
                    {
                        onMatchCollected(matchCollectEvent);
                    }
                });
        // Reselecting the current tab asks the pages to reload by posting true on KEY_DataRefresh.
        tabLayout.setOnTabSelectListener(new OnTabSelectListener()
        {
            @Override
            public void onTabReselect(int position)
            {
                LiveEventBus.get("KEY_DataRefresh", Boolean.class).post(true);
            }

            @Override
            public void onTabSelect(int position)
            {
                // A tab counts as football when its title is "足球" or it is a league tab whose
                // sport type is 1; && binds tighter than ||, so the league check and the title
                // check are alternatives.
                WorldCupBean bean =
                        WorldCupDataManager.getInstance().getByLeagueName(tabTitles.get(position));
                if (bean != null && bean.getSportType() == 1
                        || tabTitles.get(position).equals("足球"))
                {
                    LiveEventBus.get("KEY_FOOTBALL_TAB_CHANGE", Boolean.class)
                            .post(true);
                }
                else
                {
                    LiveEventBus
                            .get("KEY_FOOTBALL_TAB_CHANGE", Boolean.class).post(false);
                }
                onTabIndexChanged(position);
            }
        });

        // replayObserver shows or hides the "回查" replay entry and the score-mode button according
        // to the filter event's flag.
        LiveEventBus.get("KEY_MatchFilterEvent1", Boolean.class)
            .observe(this, replayObserver);
        LiveEventBus.get("key_hide_filter_button", Boolean.class)
            .observe(this, new Observer<Boolean>() {
                @Override
                public void onChanged(Boolean aBoolean) {
                    updateFilterButtonVisibility(aBoolean);
                }
            });
        filterButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // On the "电竞" tab the filter request is posted for the esports page to handle;
                // every other tab opens BaSpDeActivity with the current filter source, status and
                // data code from MatchHomeDataManager and the current page's league id.
                if ("电竞".equals(tabTitles.get(currentPage)))
                {
                    LiveEventBus.get("MATCH_MATCH_FILTER", String.class)
                        .post("");
                }
                else
                {
                    BaSpDeActivity.start(getActivity(),
                        getSelectedMatchSource(),
                        getSelectedMatchStatus(), getSelectedDataCode(),
                        getCurrentLeagueId());
                }
            }
        });

        scoreModeButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                scoreModelSelection.show();
            }
        });
        scoreModelSelection.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                scoreModelSelection.hide();
            }
        });

        // When the score-model feature is off, model 0 is forced both in memory and in the stored
        // "f_score_model" value before the icon is chosen.
        if (!MatchFootballConfig.isScoreModelEnabled())
        {
            Constants.ScoreSetConstant.Companion.setScoreModel(0);
            SpUtil.putInt("f_score_model",
                0);
        }
        // Models 0, 1 and 2 each have an icon; any other value keeps the icon set by the layout.
        if (Constants.ScoreSetConstant.Companion.getScoreModel() == 0)
        {
            scoreModeButton.setImageResource(R.drawable.l4c);
        }
        else if (Constants.ScoreSetConstant.Companion.getScoreModel() == 1)
        {
            scoreModeButton.setImageResource(R.drawable.lpv);
        }
        else if (Constants.ScoreSetConstant.Companion.getScoreModel() == 2)
        {
            scoreModeButton.setImageResource(R.drawable.lpy);
        }
        scoreModelSelection.setOnScoreModeSelectionListener(
            new ScoreModelSelectionView.OnScoreModeSelectionListener()
            {
                @Override
                public void onModeSelected(
                    ScoreModelSelectionView.ScoreModeSelection selection, boolean modeChanged)
                {
                    // The selection view closes on every pick, but key_home_sort_event is only
                    // posted when the model actually changed, so re-picking the same model causes
                    // no re-sort.
                    scoreModelSelection.hide();
                    if (selection.mode == 0)
                    {
                        scoreModeButton.setImageResource(R.drawable.l4c);
                    }
                    else if (selection.mode == 1)
                    {
                        scoreModeButton.setImageResource(R.drawable.lpv);
                    }
                    else if (selection.mode == 2)
                    {
                        scoreModeButton.setImageResource(R.drawable.lpy);
                    }
                    if (modeChanged)
                    {
                        LiveEventBus.get("key_home_sort_event",
                            Boolean.class).post(true);
                    }
                }
            });
        replayText.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The click only opens the replay list while the text reads "回查", the text set by
                // onPageSelected and replayObserver.
                if (replayText.getText().equals("回查"))
                {
                    openProPlayerList();
                }

            }
        });
        contentPager.addOnPageChangeListener(
            new ViewPager.SimpleOnPageChangeListener()
            {
                @Override
                public void onPageSelected(int position)
                {
                    // Reset before matching so a page that equals no tab index ends with category
                    // 0; the first matching comparison wins if two index fields hold the same
                    // value.
                    tabCategory = 0;
                    currentPage = position;
                    if (position == footballTabIndex)
                    {
                        // 足球
                        tabCategory = 1;
                    }
                    else if (position == basketTabIndex)
                    {
                        // 篮球
                        tabCategory = 2;
                    }
                    else if (position == tennisTabIndex)
                    {
                        // 网球
                        tabCategory = 5;
                    }
                    else if (position == esportsTabIndex)
                    {
                        // 电竞
                        tabCategory = 6;
                    }
                    else if (position == MatchHomeFragment.this.baseballTabIndex)
                    {
                        // 棒球
                        tabCategory = 3;
                    }
                    else if (position == otherTabIndex)
                    {
                        // 其他
                        tabCategory = 5;
                    }

                    // The esports page posts 6 on KEY_BAR_SCOLL_TOTAST; every other page shows the
                    // league toast of its current league.
                    if (currentPage == esportsTabIndex)
                    {
                        LiveEventBus
                            .get("KEY_BAR_SCOLL_TOTAST")
                            .post(6);
                    }
                    else
                    {
                        showLeagueToast();
                    }
                    WorldCupBean worldCupBean =
                            WorldCupDataManager.getInstance()
                                    .getByLeagueName(tabTitles.get(position));
                    // The score-mode button is shown for the plain football tab (category 1 and
                    // not a league tab) or for any league tab of sport type 1; otherwise it is
                    // hidden and an open selection view is closed.
                    if (tabCategory == 1 && worldCupBean == null
                            || worldCupBean != null
                            && worldCupBean.getSportType() == 1)
                    {
                        scoreModeButton.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        scoreModeButton.setVisibility(View.GONE);
                        scoreModelSelection.hide();
                    }

                    // The guide is hidden on every page change; only the "电竞" branch below can
                    // show it again.
                    guideOverlay.setVisibility(View.GONE);
                    // Runs before the attention events because onTabSelected updates matchType,
                    // which they carry.
                    onTabSelected(position);
                    // Baseball (type 3) uses the KEY_FAST_ATTENTION channel; every other type uses
                    // KEY_MATCH_ATTENTION_EVENT.
                    if (3 != matchType)
                    {
                        LiveEventBus
                                .get("KEY_MATCH_ATTENTION_EVENT",
                                        MatchAttentionEvent.class)
                                .post(new MatchAttentionEvent(matchType));
                    }
                    else
                    {
                        LiveEventBus
                                .get("KEY_FAST_ATTENTION")
                                .post(new MatchAttentionEvent(matchType));
                    }
                    String title = tabTitles.get(position);
                    MatchHomeDataManager.setCurrentTabName(title);
                    replayText.setVisibility(View.GONE);
                    // Base rule: the filter shows unless the selected match status is 4 or the
                    // page is a league tab; the title branches below can override it.
                    if (getSelectedMatchStatus() != 4
                            && worldCupBean == null)
                    {
                        filterButton.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        filterButton.setVisibility(View.GONE);
                    }

                    // The default filter icon is restored on every change because the "热门" branch
                    // swaps it.
                    filterButton.setImageResource(R.drawable.lih);
                    if ("篮球".equals(title))
                    {
                        if (basketFilterHidden || isCurrentTabLive())
                        {
                            filterButton.setVisibility(View.GONE);
                        }
                        else
                        {
                            filterButton.setVisibility(View.VISIBLE);
                        }
                    }
                    else if ("电竞".equals(title))
                    {
                        filterButton.setVisibility(View.VISIBLE);
                        if (!SpUtil.getFlag("MATCH_ESPORT_GUIDE"))
                        {
                            guideOverlay.setVisibility(View.VISIBLE);
                            // The esports guide shows until the flag is stored. It hides itself
                            // after 10 s via hideEsportGuide(), which stores the flag, and a tap on it does the
                            // same.
                            guideOverlay.postDelayed(()->hideEsportGuide(), 10000);
                        }
                    }
                    else if ("热门".equals(title))
                    {
                        smallWindowButton.setVisibility(View.VISIBLE);
                        filterButton.setVisibility(View.VISIBLE);
                        filterButton.setImageResource(R.drawable.l8q);
                    }
                    else
                    {
                        // Covers "足球", league tabs, "其他" and any other title: the replay text and
                        // its look are reset here, while replayObserver decides whether it shows.
                        replayText.setText("回查");
                        replayText.setBackgroundResource(R.drawable.o7a);
                        replayText.setTextColor(SkinCompatResources.getColor(
                            mContext, R.color.color_skin_txt));
                        // The filter is hidden when football filtering is off or the current list
                        // reports live matches.
                        if (footballFilterHidden || isCurrentTabLive())
                        {
                            filterButton.setVisibility(View.GONE);
                        }
                        else
                        {
                            // On a league tab the button is only forced visible when
                            // footballTabIndex is 0, which happens when no league tab was placed
                            // before football.
                            if (worldCupBean == null || footballTabIndex == 0)
                            {
                                filterButton.setVisibility(View.VISIBLE);
                            }

                        }
                    }
                }

                // Stores MATCH_ESPORT_GUIDE, so the "电竞" branch never shows the guide again after
                // this runs.
                private void hideEsportGuide()
                {
                    guideOverlay.setVisibility(View.GONE);
                    SpUtil.putBoolean("MATCH_ESPORT_GUIDE",
                        true);
                }
            });
        // A tap dismisses the guide and stores the same flag as hideEsportGuide, so tap and
        // timeout end in the same state.
        guideOverlay.setOnClickListener(new OnMultiClickListener()
        {
            @Override
            public void onMultiClick(View v)
            {
                guideOverlay.setVisibility(View.GONE);
                SpUtil.putBoolean("MATCH_ESPORT_GUIDE", true);
            }
        });

        // Bound to the view's lifecycle owner rather than the fragment, so this observer stops
        // when the view is destroyed.
        LiveEventBus.get("KEY_SCORE_FOOT_BASKET_TOAST")
            .observe(getViewLifecycleOwner(), o -> onScoreToastEvent(o));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 3004 is the request code selectTrackingMode uses to open
        // login. After a successful login the followed matches are reloaded.
        if (resultCode == Activity.RESULT_OK && requestCode == 3004 /* 到登录页返回*/
            ) {
            followedVm.loadFollowedMatches(1, 1, -1,
                    RefreshType.TIMER_LOADING);
        }
    }

    /**
     * Only the football and basketball league fragments can report live; any other page, or no
     * fragment at the current index, gives false.
     */
    private boolean isCurrentTabLive()
    {
        Fragment currentFragment =
            ListUtil.getOrNull(fragments, this.currentPage);
        if (currentFragment != null && currentFragment instanceof MatchTopBasketLeagueFragment)
        {
            return ((MatchTopBasketLeagueFragment)currentFragment).isLive();
        }
        else if (currentFragment != null
            && currentFragment instanceof MatchTopFootballLeagueFragment)
        {
            return ((MatchTopFootballLeagueFragment)currentFragment)
                .isLive();
        }
        return false;
    }

    private boolean isFootballTabSelected()
    {
        return this.currentPage == footballTabIndex;
    }

    private void refreshPushSubscription()
    {
        // Any page at or before the basketball tab subscribes to both the football and basketball
        // topics. Pages after it drop the earlier topics and subscribe pushKey alone.
        // World-cup tabs placed in front move basketTabIndex and therefore move this boundary.
        String footballTopic = PsUtils.getInstance().getTopic(1);
        String basketTopic = PsUtils.getInstance().getTopic(2);
        // Example with basketTabIndex 1: moving from page 0 to the esports page 2 makes
        // previousIsTop true and topSubscribed false, so both sport topics are dropped and the
        // esports key is subscribed 300 ms later. Moving back to page 0, onTabSelected has made
        // previousPushKey the esports topic, so it is dropped and football and basketball are
        // subscribed again.
        boolean previousIsTop = topSubscribed;
        topSubscribed = currentPage <= basketTabIndex;
        if (currentPage <= basketTabIndex)
        {
            if (!previousIsTop)
            {
                MatchPushManager.getInstance().unsubscribe(previousPushKey);
            }
            MatchPushManager.getInstance().subscribe(footballTopic);
            MatchPushManager.getInstance().subscribe(basketTopic);
        }
        else
        {
            if (previousIsTop)
            {
                MatchPushManager.getInstance().unsubscribe(footballTopic);
                MatchPushManager.getInstance().unsubscribe(basketTopic);
            }
            else if (pushKey != previousPushKey)
            {
                MatchPushManager.getInstance().unsubscribe(previousPushKey);
            }
            // The new key is subscribed after a 300 ms delay through the handler; if the handler
            // is null no subscription is made.
            if (handler != null)
            {
                handler.postDelayed(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        MatchPushManager.getInstance().subscribe(pushKey);
                    }
                }, 300);
            }
        }
    }

    /**
     * Maps the esports game code to a push type: CS 101, LOL 102, KOG 103, anything else 104, the
     * type onTabSelected uses for the whole esports tab. The starting value 1 is replaced on every
     * path.
     */
    private void onMatchListChanged(Integer matchType)
    {
        int path = 1;
        if (MatchEnum.CS.code == matchType)
        {
            path = 101;
        }
        else if (MatchEnum.KOG.code == matchType)
        {
            path = 103;
        }
        else if (MatchEnum.LOL.code == matchType)
        {
            path = 102;
        }
        else
        {
            path = 104;
        }
        previousPushKey = pushKey;
        ImPsParser.setSportType(path);
        pushKey = PsUtils.getInstance().getTopic(path);
        PsUtils.getInstance().setCurrentType(path);
        refreshPushSubscription();
    }

    private void openSmallWindow(View v)
    {
        startActivity(
            new Intent(getActivity(), SmallWindowPlayActivity.class));
    }

    /**
     * Stores the esports layout choice and passes it to MatchNoticeManager.
     */
    private void onEsportsTypesettingChanged(Boolean value)
    {
        esportsTypesetting = value;
        MatchNoticeManager.setESportsTypesetting(esportsTypesetting);
    }

    /**
     * The panel is shown only when the event says a football tab is selected, the
     * FOOTBALL_DATA_TRACKING preference is on and the default tracking data has loaded.
     */
    private void onFootballTrackingChanged(Boolean value)
    {
        if (value && SpUtil.getBoolean("FOOTBALL_DATA_TRACKING", true)
                && footballVm.trackingData.getValue() != null) {
            setTrackingPanelVisible(true);
        } else {
            setTrackingPanelVisible(false);
        }
    }

    /**
     * Any collect event reloads the followed matches, which in turn reloads followedTrackingData
     * through the observer in initData.
     */
    private void onMatchCollected(MatchCollectEvent ev)
    {
        followedVm.loadFollowedMatches(1, 1, -1,
                RefreshType.TIMER_LOADING);
    }

    /**
     * A null payload counts as false and hides the button. When the first page is a league tab
     * (footballTabIndex not 0), page 0 hides it too; otherwise it shows, then football or
     * basketball apply their own hide flags.
     */
    private void updateFilterButtonVisibility(Boolean show)
    {
        if (show == null)
        {
            show = false;
        }
        if (!show)
        {
            filterButton.setVisibility(View.GONE);
        }
        else if(currentPage <= 0 && footballTabIndex != 0)
        {
            filterButton.setVisibility(View.GONE);
        }
        else
        {
            filterButton.setVisibility(View.VISIBLE);
            if (1 == matchType)
            {
                filterButton.setVisibility(footballFilterHidden ? View.GONE
                    : View.VISIBLE);
            }
            else if (2 == matchType)
            {
                filterButton.setVisibility(basketFilterHidden ? View.GONE
                    : View.VISIBLE);
            }
        }
    }

    private void onScoreToastEvent(Object t)
    {
        showLeagueToast();
    }

    /**
     * Mode 1 shows the default list and mode 2 the followed list. A logged-out user asking for
     * mode 2 is sent to login with request code 3004 and the method returns before any tab
     * changes, so trackingMode stays at its old value.
     */
    private void selectTrackingMode(int mode) {
        if (LoginManager.getUserInfo() != null) {
            trackingMode = mode;
        }

        // In mode 1 the two text tabs are marked selected and the icon tabs cleared; mode 2 does
        // the reverse.
        if (mode == 1) {
            leftTabText.setSelected(true);
            rightTabText.setSelected(true);
            leftTabIcon.setSelected(false);
            rightTabIcon.setSelected(false);
            // 默认
            if (footballVm != null) {
                if (footballVm.trackingData != null && footballVm.trackingData.getValue() != null) {
                    showTrackingData(footballVm.trackingData.getValue());
                }
            }
        } else {
            // 关注
            if (LoginManager.getUserInfo() == null) {
                //去登陆
                ARouter.getInstance().build("/USER/LoginRegisterActivity")
                        .navigation(getActivity(), 3004);
                return;
            }
            // Reloads the followed list so followedTrackingData is refreshed, and meanwhile shows
            // any followed data already loaded.
            followedVm.loadFollowedMatches(1, 1,
                    -1, RefreshType.TIMER_LOADING);
            leftTabText.setSelected(false);
            rightTabText.setSelected(false);
            leftTabIcon.setSelected(true);
            rightTabIcon.setSelected(true);
            if (footballVm.followedTrackingData != null && footballVm.followedTrackingData.getValue() != null) {
                showTrackingData(footballVm.followedTrackingData.getValue());
            }
        }

    }

    /**
     * Fades the overlay from 1 to 0.2 and shrinks the panel to 0 over 200 ms. At the end it swaps
     * which of the two header views shows, hides the overlay, resets its alpha and sets the layout
     * height back to panelExpandedHeight, so expandDataPanel has a full height to return to.
     */
    private void collapseDataPanel() {
        AnimationViewUtils.animateAlpha(overlayView, 1f,
                0.2f, 200, null);
        AnimationViewUtils.animateHeight(panelView,
                panelView.getHeight(), 0, 200, new SimpleAnimationListener() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        findView(R.id.g8f)
                                .setVisibility(View.GONE);
                        findView(R.id.g8p)
                                .setVisibility(View.VISIBLE);
                        overlayView.setVisibility(View.GONE);
                        overlayView.setAlpha(1f);
                        ViewGroup.LayoutParams lp = panelView.getLayoutParams();
                        lp.height = panelExpandedHeight;
                        panelView.setLayoutParams(lp);
                    }
                });
    }

    private void onOverlayClicked(View v)
    {
        collapseDataPanel();
    }

    /**
     * Panel visibility does not depend on the argument: it shows only when the football tab is
     * selected, the preference is on and the default trackingData has a value.
     */
    private void showTrackingData(TeamDataTracking tracking)
    {
        if (isFootballTabSelected() && SpUtil.getBoolean("FOOTBALL_DATA_TRACKING", true) && footballVm.trackingData.getValue() != null) {
            setTrackingPanelVisible(true);
        } else {
            setTrackingPanelVisible(false);
        }

        // The tracking object is turned into a flat list shared by the list adapter and the
        // banner; an empty or null list hides the list and banner and shows the empty view.
        ArrayList<TeamDataTracking.TeamDataTrackingV3> datas =
            DataTrackingProvider.Companion.toTrackingList(tracking);
        trackingList.setAdapter(new DatatrackingListAdapter(datas));

        if (datas == null || datas.size() == 0) {
            trackingList.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            trackingList.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }

        trackingList.setAdapter(new DatatrackingListAdapter(datas));

        if (datas == null || datas.size() == 0) {
            dataBanner.setVisibility(View.GONE);
        } else {
            dataBanner.setVisibility(View.VISIBLE);
        }

        // Swiping is turned off, so the banner only moves by its own start() cycle.
        dataBanner.setUserInputEnabled(false);
        dataBanner.setAdapter(new FlipperTextAdapter(datas,
                getContext()));
        dataBanner.start();

        // 根据首条数据的类型切换背景
        if (dataBanner.getAdapter().getItemCount() != 0) {
            TeamDataTracking.TeamDataTrackingV3 dataTrackingV3 = (TeamDataTracking.TeamDataTrackingV3) dataBanner.getAdapter().getData(0);
            if (dataTrackingV3.getTypeDes().contains(StringChartEncrypt.HIGHLIGHT_KEYWORD) || dataTrackingV3.getTypeDes().contains(StringChartEncrypt.HIGHLIGHT_KEYWORD_ALT) || dataTrackingV3.getTypeDes().contains("大")) {
                trackingBackground.setBackground(getResources().getDrawable(R.drawable.l3f));
            } else {
                trackingBackground.setBackground(getResources().getDrawable(R.drawable.l3n));
            }
        }
    }

    private void openProPlayerList()
    {
        ProPlayerActivity.start(getActivity(), matchType);
    }

    /**
     * 初始化底部数据追踪面板
     */
    private void setupTrackingViews()
    {
        // The panel layout is inflated without a parent and then added to bannerContainer, full
        // width and pinned to the bottom.
        bannerContainer = findView(R.id.g1b);
        View bannerView = LayoutInflater.from(getContext())
                .inflate(R.layout.ok5, null);
        dataBanner = bannerView.findViewById(R.id.wQ);
        trackingList = bannerView.findViewById(R.id.z52);
        trackingBackground = bannerView.findViewById(R.id.lM1);
        emptyView = bannerView.findViewById(R.id.lV8);

        // Tapping the dimming overlay behind the expanded panel collapses it.
        overlayView = findViewById(R.id.hUy);
        FrameLayout.LayoutParams bannerLayout =
                new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT);
        bannerLayout.gravity = Gravity.BOTTOM;
        findViewById(R.id.hUy)
                .setOnClickListener(this::onOverlayClicked);
        bannerContainer.addView(bannerView, bannerLayout);

        // Each banner page recolours the background with the same keyword rule showTrackingData
        // uses for the first item.
        dataBanner.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                TeamDataTracking.TeamDataTrackingV3 dataTrackingV3 = (TeamDataTracking.TeamDataTrackingV3) dataBanner.getAdapter().getData(position);
                if (dataTrackingV3.getTypeDes().contains(StringChartEncrypt.HIGHLIGHT_KEYWORD) || dataTrackingV3.getTypeDes().contains(StringChartEncrypt.HIGHLIGHT_KEYWORD_ALT) || dataTrackingV3.getTypeDes().contains("大")) {
                    trackingBackground.setBackground(getResources().getDrawable(R.drawable.l3f));
                } else {
                    trackingBackground.setBackground(getResources().getDrawable(R.drawable.l3n));


                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Opens the sport screen for type 10 through ScoreUtils.
        bannerView.findViewById(R.id.o1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ScoreUtils.startSportActivity(10, getContext());
            }
        });

        // Both text tabs select mode 1 and both icon tabs select mode 2, each with a short
        // vibration first.
        leftTabText = bannerView.findViewById(R.id.g8t);
        leftTabText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VibratorManager.Companion.vibrate();
                selectTrackingMode(1);
            }
        });
        rightTabText = bannerView.findViewById(R.id.g8m);
        rightTabText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VibratorManager.Companion.vibrate();
                selectTrackingMode(1);
            }
        });
        leftTabIcon = bannerView.findViewById(R.id.g88);
        leftTabIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VibratorManager.Companion.vibrate();
                selectTrackingMode(2);
            }
        });
        rightTabIcon = bannerView.findViewById(R.id.g8h);
        rightTabIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VibratorManager.Companion.vibrate();
                selectTrackingMode(2);
            }
        });
        // Tapping the collapsed header expands the panel.
        findView(R.id.g8n).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                expandDataPanel();
            }
        });
        findView(R.id.o1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                expandDataPanel();
            }
        });
        // The close control collapses the panel.
        bannerView.findViewById(R.id.g8p).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                collapseDataPanel();
            }
        });
        trackingList.setLayoutManager(new LinearLayoutManager(getContext()));
        panelView = findView(R.id.g8);
        // Drag handle: touch-down records the start point and current height; each downward move
        // shrinks the panel by the distance dragged, floored at 0, e.g. 900 px expanded and 300 px
        // dragged gives 600 px. Returning true consumes every event so the handle gets the whole
        // gesture.
        bannerView.findViewById(R.id.g8b).setOnTouchListener(new View.OnTouchListener() {
            private float istartx, istarty;
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        istartx = motionEvent.getRawX();
                        istarty = motionEvent.getRawY();
                        panelExpandedHeight = panelView.getHeight();
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        //下滑超过100dp且以纵向为主时收起面板
                        float offx = motionEvent.getRawX() - istartx;
                        float offy = motionEvent.getRawY() - istarty;
                        // On release, a drag more than 100 dp downward that is mostly vertical
                        // collapses the panel; anything else animates back to the height recorded
                        // at touch-down.
                        if ((motionEvent.getRawY()-istarty) > DisplayUtil.dp2px(100)
                                &&  Math.abs(offy) > Math.abs(offx)) {
                            collapseDataPanel();
                        } else {
                            AnimationViewUtils.animateHeight(panelView,
                                    panelView.getHeight(),
                                    panelExpandedHeight, 200, null);
                        }
                        // The start point is cleared after each release or cancel.
                        istarty = istartx = 0;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        float offly = motionEvent.getRawY() - istarty;
                        //向下拖动时跟随调整面板高度
                        if (offly > 0) {
                            ViewGroup.LayoutParams lp = panelView.getLayoutParams();
                            lp.height = (panelExpandedHeight - offly) > 0 ? (int) (panelExpandedHeight - offly) : 0;
                            panelView.setLayoutParams(lp);
                        }
                        break;
                }
                return true;
            }
        });
        // 默认切换一遍
        selectTrackingMode(1);
    }

    /**
     * Fades the overlay from 0.2 to 1, swaps the header views back, then grows the panel from 0 to
     * panelExpandedHeight over 200 ms.
     */
    private void expandDataPanel()
    {
        AnimationViewUtils.animateAlpha(overlayView, 0.2f, 1f,
                200, null);
        findView(R.id.g8f).setVisibility(View.VISIBLE);
        findView(R.id.g8p).setVisibility(View.GONE);
        overlayView.setVisibility(View.VISIBLE);
        AnimationViewUtils.animateHeight(panelView, 0,
                panelExpandedHeight, 200,
                new SimpleAnimationListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                overlayView.setAlpha(1f);
            }
        });

    }

    /**
     * Showing the panel gives the pager a 38 dp bottom margin so its content is not covered by the
     * collapsed bar; hiding it removes the margin. The tab shadow is posted as the opposite of the
     * panel's visibility.
     */
    private void setTrackingPanelVisible(boolean visibleValue)
    {
        if (visibleValue)
        {
            bannerContainer.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams layoutParams =
                (RelativeLayout.LayoutParams)contentPager.getLayoutParams();
            layoutParams.bottomMargin = DisplayUtil.dp2px(38f);
        }
        else
        {
            bannerContainer.setVisibility(View.GONE);
            RelativeLayout.LayoutParams layoutParams =
                (RelativeLayout.LayoutParams)contentPager.getLayoutParams();
            layoutParams.bottomMargin = DisplayUtil.dp2px((float)0);
        }
        tabShadowEnabled = !visibleValue;
        LiveEventBus.get("KEY_MAIN_TAB_SHADOW", Boolean.class)
                .post(tabShadowEnabled);
    }

    /**
     * 创建各赛事Tab及对应的Fragment，并选中初始Tab
     */
    private void setupTabs()
    {

        // Both lists are cleared together so their indexes are rebuilt in step.
        tabTitles.clear();
        fragments.clear();
        List<WorldCupBean> worldCupBeans =
                WorldCupDataManager.getInstance().getWorldCupList();
        // League tabs go first, each only when the factory returns a fragment. When the league
        // list is non-empty, the score-mode button follows the first league's sport type, even if
        // that league's fragment was skipped, and the filter is hidden.
        if (worldCupBeans != null && worldCupBeans.size() > 0)
        {
            for (WorldCupBean worldCupBean : worldCupBeans)
            {
                BaseFragment fragment;
                fragment = WorldCupFragmentFactory
                        .createFragment(worldCupBean);
                if (worldCupBean != null && fragment != null)
                {
                    tabTitles.add(worldCupBean
                            .getLeagueName());
                    fragments.add(fragment);
                }
            }
            if (worldCupBeans.get(0).getSportType() == 1)
            {
                scoreModeButton.setVisibility(View.VISIBLE);
            }
            else
            {
                scoreModeButton.setVisibility(View.GONE);
            }
            filterButton.setVisibility(View.GONE);
        }

        // Sport tabs are appended in a fixed order, and each records its index as size minus one
        // at that moment; for example two league tabs plus football and basketball give
        // footballTabIndex 2 and basketTabIndex 3.
        if (MatchConfig.isFootballEnabled())
        {
            tabTitles.add("足球");
            MatchTopFootballLeagueFragment fragment =
                    MatchTopFootballLeagueFragment.newInstance();
            fragments.add(fragment);
            footballTabIndex = tabTitles.size() - 1;
        }

        if (MatchConfig.isBasketballEnabled())
        {
            tabTitles.add("篮球");
            fragments.add(MatchTopBasketLeagueFragment.Companion.newInstance());
            basketTabIndex = tabTitles.size() - 1;
        }

        if (MatchConfig.isESportsEnabled())
        {
            tabTitles.add("电竞");
            fragments.add(new MatchHomeESportsFragment());
            esportsTabIndex = tabTitles.size() - 1;
        }
        if (MatchOtherConfig.isEnabled())
        {
            tabTitles.add("其他");
            fragments.add(MatchOtherFragment.newInstance());
            otherTabIndex = tabTitles.size() - 1;
        }
        CommonFragmentStateAdapter commonFragmentStateAdapter =
                new CommonFragmentStateAdapter(getChildFragmentManager(),
                        fragments, tabTitles);
        contentPager.setAdapter(commonFragmentStateAdapter);
        tabLayout.setViewPager(contentPager, tabTitles);
        // getArguments() must be non-null here, and initialTab must be below tabTitles.size() for
        // the lookup that follows.
        initialTab = getArguments().getInt("currentTab", 0);
        WorldCupBean worldCupBean =
                WorldCupDataManager.getInstance()
                        .getByLeagueName(tabTitles.get(initialTab));
        // Same football rule as the tab-select listener, so the panel state matches the first tab
        // before any selection event.
        if (worldCupBean != null && worldCupBean.getSportType() == 1
                || tabTitles.get(initialTab).equals("足球"))
        {
            LiveEventBus.get("KEY_FOOTBALL_TAB_CHANGE", Boolean.class)
                    .post(true);
        }
        else
        {
            LiveEventBus
                    .get("KEY_FOOTBALL_TAB_CHANGE", Boolean.class).post(false);
        }
        // The score-mode button is shown when the first page is football.
        if (initialTab == 0 && footballTabIndex == 0)
        {
            scoreModeButton.setVisibility(View.VISIBLE);
        }
        if (getActivity() != null) {
            // Activity.runOnUiThread runs at once when already on the main thread; the size checks
            // guard the index before the pager and tab header are moved.
            getActivity().runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    try {
                        if ((tabTitles == null) || tabTitles.isEmpty()) {
                            return;
                        }
                        if (tabTitles.size() > initialTab) {
                            tabLayout.onPageSelected(initialTab);
                            contentPager.setCurrentItem(initialTab);
                            String sportTypeName
                                    = tabTitles.get(initialTab);
                            MatchHomeDataManager.getInstance().setCurrentTabName(sportTypeName);
                        }
                    } catch (Exception exception)
                    {
                        exception.printStackTrace();
                    }
                }
            });
        }
        if (handler != null)
        {
            // After 500 ms the pager keeps every page but the visible one alive offscreen, e.g. 4
            // tabs give a limit of 3, so switching tabs keeps each page's fragment.
            handler.postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    try
                    {
                        contentPager.setOffscreenPageLimit(
                                fragments.size() - 1);
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            }, 500);
        }
        tabLayout.setCurrentTab(initialTab);
        onTabIndexChanged(initialTab);
    }

    /**
     * The league id is posted on MAIN_TOAST_TIP only when the current page has a non-empty one.
     */
    private void showLeagueToast() {
        if (!StringUtils.isEmpty(getCurrentLeagueId()))
        {
            LiveEventBus.get("MAIN_TOAST_TIP",
                            String.class)
                    .post(getCurrentLeagueId());
        }
    }

    private void onTabIndexChanged(int position) {
    }

    /**
     * Turns the tab title into the sport type used by ImPsParser, PsUtils and matchType: "足球" 1,
     * "篮球" 2, "电竞" 104 with matchType -2, "网球" 5, "棒球" 3, "其他" whichever of 5 or 3 otherSportType
     * holds. "热门" only sets matchType -1, and a title that matches nothing, such as a league tab,
     * keeps the previous sport and key.
     */
    private void onTabSelected(int position)
    {
        // Saved before the bounds check, so even an out-of-range position leaves previousPushKey
        // equal to pushKey.
        previousPushKey = pushKey;
        if (tabTitles.size() <= position)
        {
            return;
        }
        String tabName = tabTitles.get(position);
        if ("足球".equals(tabName))
        {
            ImPsParser.setSportType(1);
            pushKey = PsUtils.getInstance().getTopic(1);
            PsUtils.getInstance().setCurrentType(1);
            matchType = 1;
        }
        else if ("篮球".equals(tabName))
        {
            ImPsParser.setSportType(2);
            pushKey = PsUtils.getInstance().getTopic(2);
            PsUtils.getInstance().setCurrentType(2);
            matchType = 2;
        }
        else if ("电竞".equals(tabName))
        {
            matchType = -2;
            ImPsParser.setSportType(104);
            pushKey = PsUtils.getInstance().getTopic(104);
            PsUtils.getInstance().setCurrentType(104);
        }
        else if ("热门".equals(tabName))
        {
            matchType = -1;
        }
        else if ("其他".equals(tabName))
        {
            if (otherSportType == 5)
            {
                ImPsParser.setSportType(5);
                pushKey = PsUtils.getInstance().getTopic(5);
                PsUtils.getInstance().setCurrentType(5);
                matchType = 5;
            }
            else if (otherSportType == 3)
            {
                ImPsParser.setSportType(3);
                pushKey = PsUtils.getInstance().getTopic(3);
                PsUtils.getInstance().setCurrentType(3);
                matchType = 3;
            }
        }
        else if ("网球".equals(tabName))
        {
            ImPsParser.setSportType(5);
            pushKey = PsUtils.getInstance().getTopic(5);
            PsUtils.getInstance().setCurrentType(5);
            matchType = 5;
        }
        else if ("棒球".equals(tabName))
        {
            ImPsParser.setSportType(3);
            pushKey = PsUtils.getInstance().getTopic(3);
            PsUtils.getInstance().setCurrentType(3);
            matchType = 3;
        }
        SpUtil.putString("CUR_HOME_TAB_NAME",
                tabName);
        // Stored tab flag: 2 for basketball, 1 for esports, -1 for everything else.
        SpUtil.putInt("KEY_MAIN_SCORE_TBA_SELECTED", matchType == 2 ? 2 : matchType == -2 ? 1 : -1);
        MatchHomeDataManager.getInstance().setSportType(matchType);
        reportTabUmengEvent(position);
        LiveEventBus
                .get("KEY_TimeToRefreshScoreData",
                        TimeToRefreshScoreDataEvent.class)
                .post(new TimeToRefreshScoreDataEvent());
        // Runs last so the subscription uses the key chosen above.
        refreshPushSubscription();
    }

    /**
     * Only "热门", "足球", "篮球" and "电竞" have event ids; any other tab reports an empty id.
     */
    private void reportTabUmengEvent(int posit) {
        if (tabTitles.size() <= posit) {
            return;
        }
        String name = tabTitles.get(posit);
        String eventId;
        if ("热门".equals(name)){
            eventId = "首页-赛事-热门";
        } else if ("足球".equals(name)) {
            eventId = "首页-赛事-足球";
        } else if ("篮球".equals(name)) {
            eventId = "首页-赛事-篮球";
        } else if ("电竞".equals(name)) {
            eventId = "首页-赛事-电竞";
        } else {
            eventId = "";
        }
        UmengUtil.onEvent(getContext(), eventId);
    }

    /**
     * Finds the league id by the type of fragment that matches the current page index. The
     * football branch returns the first football fragment it finds; the others keep the last match
     * in the list. A page matching no index, or no fragment of the expected type, gives "".
     */
    private String getCurrentLeagueId()
    {
        String leagueId = "";
        if (currentPage == footballTabIndex)
        {
            for (Fragment fragment : fragments)
            {
                if (fragment instanceof MatchTopFootballLeagueFragment)
                {
                    MatchTopFootballLeagueFragment footballLeagueFragment =
                            (MatchTopFootballLeagueFragment)fragment;
                    leagueId = footballLeagueFragment.getLeagueId();
                    return leagueId;
                }
            }
        }
        else if (currentPage == basketTabIndex)
        {
            for (Fragment fragment : fragments)
            {
                if (fragment instanceof MatchTopBasketLeagueFragment)
                {
                    MatchTopBasketLeagueFragment basketLeagueFragment =
                            (MatchTopBasketLeagueFragment)fragment;
                    leagueId = basketLeagueFragment.getLeagueId();
                }
            }
        }
        else if (currentPage == esportsTabIndex)
        {
            for (Fragment fragment : fragments)
            {
                if (fragment instanceof MatchHomeESportsFragment)
                {
                    MatchHomeESportsFragment eSportsFragment =
                            (MatchHomeESportsFragment)fragment;
                    leagueId = eSportsFragment.getLeagueId();
                }
            }
        }
        else if (currentPage == otherTabIndex)
        {
            for (Fragment fragment : fragments)
            {
                if (fragment instanceof MatchOtherFragment)
                {
                    MatchOtherFragment matchOtherFragment =
                            (MatchOtherFragment)fragment;
                    leagueId = matchOtherFragment.getLeagueId();
                }
            }
        }
        else if (currentPage == tennisTabIndex)
        {
            for (Fragment fragment : fragments)
            {
                if (fragment instanceof TennisIndexFragment)
                {
                    TennisIndexFragment tennisIndexFragment =
                            (TennisIndexFragment)fragment;
                    leagueId = tennisIndexFragment.getLeagueId();
                }
            }
        }
        else if (currentPage == basketTabIndex)
        {
            for (Fragment fragment : fragments)
            {
                if (fragment instanceof BaseballIndexFragment)
                {
                    BaseballIndexFragment baseballIndexFragment =
                            (BaseballIndexFragment)fragment;
                    leagueId = baseballIndexFragment.getLeagueId();
                }
            }
        }
        return leagueId;
    }

    /**
     * The three filter getters read MatchHomeDataManager's shared filter info, which other screens
     * also update.
     */
    private String getSelectedDataCode()
    {
        return MatchHomeDataManager.getInstance().getFilterInfo().dataCode;
    }

    private int getSelectedMatchStatus()
    {
        return MatchHomeDataManager.getInstance().getFilterInfo().matchStatus;
    }

    private int getSelectedMatchSource()
    {
        return MatchHomeDataManager.getInstance().getFilterInfo().matchSource;
    }

    /**
     * Releases the push manager's subscriptions when the fragment is destroyed.
     */
    @Override
    public void onDestroy()
    {
        super.onDestroy();
        MatchPushManager.getInstance().release();
    }

    /**
     * When the fragment is shown again it re-posts its shadow state so the host tab bar matches
     * this fragment's panel.
     */
    @Override
    public void onHiddenChanged(boolean hidden)
    {
        super.onHiddenChanged(hidden);
        if (!(hidden))
        {
            LiveEventBus.get("KEY_MAIN_TAB_SHADOW", Boolean.class)
                    .post(tabShadowEnabled);
        }
    }

    @Override
    public void onPause()
    {
        super.onPause();
    }

    @Override
    public void onResume()
    {
        // On every resume the panel is shown only on the football tab with the preference on and
        // the panel built; the list for the current mode is drawn again if its data has loaded.
        super.onResume();

        if (isFootballTabSelected() && trackingList != null && SpUtil.getBoolean("FOOTBALL_DATA_TRACKING", true))
        {
            setTrackingPanelVisible(true);
            if (trackingMode == 1 && footballVm.trackingData.getValue() != null) {
                showTrackingData(footballVm.trackingData.getValue());
            } else if (trackingMode == 2 && footballVm.followedTrackingData.getValue() != null) {
                showTrackingData(footballVm.followedTrackingData.getValue());
            }
        } else {
            setTrackingPanelVisible(false);
        }

        // The tab header is passed to VibratorManager on each resume.
        VibratorManager.Companion.attachTabLayout(tabLayout);
    }

    /**
     * Both view models come from BaseFragment.getViewModel; initData registers observers on them
     * and the panel's click paths use them.
     */
    @Override
    protected void initVM() {
        super.initVM();
        footballVm = getViewModel(FootballMatchOutsVM.class);
        followedVm = getViewModel(
                FollowedVM.class);
    }

    /**
     * false shows the "回查" replay entry for football, basketball, baseball and tennis and hides
     * the score-mode button; true hides the replay entry and brings the score-mode button back
     * only for football.
     */
    private Observer replayObserver = new Observer<Boolean>() {
        @Override
        public void onChanged(Boolean flag) {
            if (!flag) {
                replayText.setText("回查");
                if (matchType == 5 || matchType == 3 || matchType == 1 || matchType == 2) {
                    replayText.setVisibility(View.VISIBLE);
                    scoreModeButton.setVisibility(View.GONE);
                } else {
                    replayText.setVisibility(View.GONE);
                }
            } else {
                replayText.setVisibility(View.GONE);
                if (matchType == 1) {
                    scoreModeButton.setVisibility(View.VISIBLE);
                }

            }
        }
    };

    /**
     * Connectivity changes are forwarded to the push manager.
     */
    @Override
    public void onNetworkChanger(boolean netWorkHave)
    {
        super.onNetworkChanger(netWorkHave);
        MatchPushManager.getInstance().onNetworkChanged(netWorkHave);
    }
}
