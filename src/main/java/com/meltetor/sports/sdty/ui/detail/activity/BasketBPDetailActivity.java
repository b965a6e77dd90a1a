/*
 * Shows the detail page of a single football match: a header with teams, ranks, scores, status
 * text, a running clock and animation and video buttons, and a set of tabs chosen by configuration
 * flags. Match data comes from two view-model observers: a full load that rebuilds the tabs and a
 * periodic refresh that updates only the header. Live pushes come from four LiveEventBus channels,
 * and each handler writes into the shared matchItem and then redraws the header. The corner-kick
 * baseline and the last time played are kept between pushes, so goal, corner and stoppage handling
 * compare each update with the one before it. Closing the page clears the single-match id and this
 * match's events from the shared data manager.
 */
package com.meltetor.sports.sdty.ui.detail.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bfw.lib.preloader.Preloader;
import com.bfw.lib.preloader.entity.PreloaderResult;
import com.bfw.lib.preloader.listener.DataListener;
import com.bfw.util.ToastUtils;
import com.dueeeke.videocontroller.AnchorVideoController;
import com.dueeeke.videoplayer.player.DKVideoView;
import com.google.gson.Gson;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.scorenet.sncomponent.loglib.Logan;
import com.meltetor.sports.baselib.data.match.ConstantStatusCode;
import com.meltetor.sports.baselib.utils.AppUtils;
import com.meltetor.sports.baselib.utils.DefaultV;
import com.meltetor.sports.baselib.widget.FlickerClock;
import com.meltetor.sports.common.api.encrypt.StringChartEncrypt;
import com.meltetor.sports.common.base.BaseFragment;
import com.meltetor.sports.common.base.CommonFragmentLeakStateAdapter;
import com.meltetor.sports.common.im.ImPsParser;
import com.meltetor.sports.common.im.entity.EventBean;
import com.meltetor.sports.common.im.entity.FootballScore;
import com.meltetor.sports.common.im.entity.PsScore;
import com.meltetor.sports.common.im.entity.PsStatus;
import com.meltetor.sports.common.im.entity.ScoreBean;
import com.meltetor.sports.common.livedata.LiveDataObserver;
import com.meltetor.sports.common.manager.levitation.PIPManager;
import com.meltetor.sports.common.utils.AppendFile;
import com.meltetor.sports.common.utils.ImgLoadUtil;
import com.meltetor.sports.common.utils.TimeUtil;
import com.meltetor.sports.common.webview.MatchWebView;
import com.meltetor.sports.config.match.MatchFootballConfig;
import com.meltetor.sports.sdty.R;
import com.meltetor.sports.sdty.common.utils.Utils;
import com.meltetor.sports.sdty.data.DispatchMatchBean;
import com.meltetor.sports.sdty.data.IndexParams;
import com.meltetor.sports.sdty.data.MatchItemBean;
import com.meltetor.sports.sdty.ui.detail.fragment.AnchorThisFragment;
import com.meltetor.sports.sdty.ui.detail.fragment.FootballAnalysisFragment;
import com.meltetor.sports.sdty.ui.detail.fragment.FootballMatchBattleArrayFragment;
import com.meltetor.sports.sdty.ui.detail.fragment.FootballMatchOutsFragment;
import com.meltetor.sports.sdty.ui.detail.fragment.IndexFragment;
import com.meltetor.sports.sdty.ui.detail.fragment.MatchLiveChatFragment;
import com.meltetor.sports.sdty.ui.detail.fragment.MatchPtFragment;
import com.meltetor.sports.sdty.ui.detail.fragment.MatchTipsFragment;
import com.meltetor.sports.sdty.ui.match.manager.FootballDataManager;
import com.meltetor.sports.sdty.ui.match.widget.FootBallEventView;
import com.meltetor.sports.sdty.utils.StringUtils;
import com.meltetor.sports.sdty1.data.MaterialParams;

import java.util.Date;
import java.util.regex.Pattern;

/**
 * Fills the hooks of BaseMatchActivity with football specifics: sport id 1, the header views, the
 * tab pages, the video panel layout and the push subscriptions.
 */
public class BasketBPDetailActivity extends BaseMatchActivity {

    private static final String TAG = BasketBPDetailActivity.class.getSimpleName();

    /**
     * Matches one to three digits with an optional trailing plus, so "67" and "90+" match while
     * "90+3" and "完场" do not. A match means the status text is a running minute, and only then is
     * the flickering clock shown.
     */
    private static String TIME_PATTERN = "^\\d{1,3}\\+?$"; //匹配比赛时间正则
    /**
     * Compiled once and shared by every isMinuteText call.
     */
    private static Pattern MINUTE_PATTERN = Pattern.compile(TIME_PATTERN);

    /**
     * 比分布局
     */
    private LinearLayout scoreLayout;

    /**
     * Made visible by setupVideoPlayer, hidden by resetDetailLayout, and handed to the base page
     * through getStatusBarSecondary.
     */
    private ConstraintLayout bottomLayout;

    /**
     * 比赛进行时钟
     */
    private FlickerClock flickerClock;

    /**
     * 上一条角球消息
     */
    private ScoreBean lastCornerScore;

    /**
     * 新版事件显示
     */
    private FootBallEventView eventView;

    /**
     * 比分
     */
    private TextView hostScoreText;
    /**
     * Holds "半场" followed by the half-time scores, while overtimeText holds the extra-time and
     * penalty summary; both are hidden when setHalfScoreText is called with isShow false.
     */
    private TextView guestScoreText;
    private TextView halfScoreText;
    private TextView overtimeText;

    /**
     * 队伍logo
     */
    private ImageView hostLogoView;
    private ImageView guestLogoView;

    /**
     * 比赛信息
     */
    private TextView hostNameText;
    private TextView guestNameText;
    private TextView hostRankText;
    private TextView guestRankText;
    /**
     * Its current text is also read as state: checkCanPlay blocks playback on it, and
     * refreshMatchState looks in it for "90+" or "点球".
     */
    private TextView statusText;
    private TextView matchTimeText;

    /**
     * The bar holding the animation and video buttons. It is visible when either button is shown
     * and is returned by getHeaderView.
     */
    private LinearLayout tabLayout;

    /**
     * 动画和视频切换布局
     */
    private FrameLayout animButtonFrame;
    private FrameLayout videoButtonFrame;

    /**
     * Always reset to "-" when the match info is applied.
     */
    private TextView dashText;

    /** The league title of the header. */
    private TextView titleText;
    /** The animation and player containers of the header. */
    private FrameLayout animFrame;
    private RelativeLayout playerLayout;
    /** The push room key: the anchor id then the room record id. */
    private String roomKey;
    /** Set when a long-running match is shown as finished although its status is not. */
    private boolean isMatchOver;
    /** Whether the match's status lets its video play. */
    private boolean canPlayVideo;
    /** The video source picked: 0 the stream URL, 1 by video id. */
    private int videoSource;
    /**
     * 比赛上一次走地时间
     */
    private long lastTimePlayed = 0;

    /**
     * 上次比赛时间
     */
    private long lastMatchTime = 0;

    @Override
    public int getSportType() {
        // Sport id 1 is also what the push subscriptions filter on and what the team-page routes
        // pass.
        return 1;
    }

    @Override
    public int getExtraLayoutId() {
        return R.layout.o5b;
    }

    @Override
    protected void applyMatchData() {
        // The base page applies its part first. Then the status label is set, and the header and
        // tabs are built inside one try, so an exception in updateMatchInfo also skips setupTabs
        // instead of crashing the page.
        super.applyMatchData();

        //设置状态文字
        updateStatusText(matchItem.getMatchStatus());
        try {
            updateMatchInfo(matchItem);
            setupTabs();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
    }

    /**
     * 完场或未开赛时不能播放
     * @return
     */
    protected boolean checkCanPlay() {
        // Decides from the label on screen, not from matchItem. A match that refreshMatchState has
        // marked "完场" is therefore blocked as finished even though its status code is not final.
        // Each refusal shows its own toast.
        if ("完场".equals(statusText.getText().toString()) || "完".equals(statusText.getText().toString())) {
            showToastMsgShort(getString(R.string.y5));
            return false;
        } else if ("未开".equals(statusText.getText().toString()) || "未".equals(statusText.getText().toString())) {
            showToastMsgShort(getString(R.string.yk));
            return false;
        }
        return true;
    }

    /**
     * 获取视频播放器view
     *
     * @return
     */
    @Override
    protected DKVideoView getVideoView() {
        return videoView;
    }

    /**
     * Used only when the intent carries a preloader id; see loadMatchData.
     */
    DataListener preloaderListener = new DataListener<PreloaderResult<Integer>>() {
        @Override
        public void onDataArrived(PreloaderResult<Integer> preloaderResult) {
            // With a successful preload only the match info is refreshed. Without it, the full
            // load runs instead.
            if (preloaderResult != null && preloaderResult.isSuccess()){
                //有预加载数据
                detailVM.loadMatchInfo(matchId);

            } else {
                //没有预加载数据
                detailVM.loadMatch(matchId);
            }
        }
    };

    /**
     * 获取默认标签索引
     * 先用intent传递过来的
     * 未开赛等状态下默认选中分析页签
     *
     * @return
     */
    @Override
    protected int getDefaultTabIndex() {

        // A tab name passed in the intent wins if setupTabs created a tab with that title.
        // Otherwise the analysis tab is the default for the listed status codes, and the first tab
        // is the default for everything else.
        String tabName = getIntent().getStringExtra("tabName");
        if (!TextUtils.isEmpty(tabName)){
            if (tabTitles.contains(tabName)){
                return tabTitles.indexOf(tabName);
            }
        }

        if (matchItem != null){
            // With status code 40, for example, and the analysis tab enabled, the index of the
            // R.string.kp title is returned. If that tab is disabled, the method falls through to
            // 0.
            if (matchItem.getMatchStatusCode() == 0 ||  matchItem.getMatchStatusCode() == 40 || matchItem.getMatchStatusCode() == 41 || matchItem.getMatchStatusCode() == 43 || matchItem.getMatchStatusCode() == 42){
                if (tabTitles.contains(AppUtils.getStringById(R.string.kp))){
                    return tabTitles.indexOf(AppUtils.getStringById(R.string.kp));
                }
            }
        }

        return 0;
    }

    /**
     * 添加liveEventBus监听
     */
    @Override
    protected void addLiveEventBusObserve() {
        super.addLiveEventBusObserve();
        // Sport id 1 is used for every subscription and filter in this class, matching
        // getSportType().
        ImPsParser.subscribeMatch(1, matchId);
        //订阅单场比赛
        FootballDataManager.getInstance().setSingleMatchId(matchId);

        // Each channel is observed with this activity as lifecycle owner, so the observers stop
        // with the page and need no manual removal.
        LiveEventBus.get("status_football_single", PsStatus.class).observe(this, psStatusObserver);

        LiveEventBus.get("score_football_single", PsScore.class).observe(this, psScoreObserver);

        LiveEventBus.get("soccerScoreStatic_single", FootballScore.class).observe(this, scoreObserver);

        LiveEventBus.get("KEY_DISPATCH_MATCH_PUSH_EVENT", DispatchMatchBean.class).observe(this, matchPushObserver);

    }

    /**
     * A PS score push only rewrites the scores. Unlike the other three observers, it does not run
     * the status and stoppage refresh.
     */
    private Observer<PsScore> psScoreObserver = (PsScore score) -> {
        if (score != null) {
            updateScoreFromPs(score);
        }
    };

    /**
     * The push is written into matchItem first. The status label and score texts are then redrawn,
     * and refreshMatchState runs last so it sees the updated time played. An exception anywhere in
     * the chain is printed and the push is dropped.
     */
    private Observer<DispatchMatchBean> matchPushObserver = (DispatchMatchBean bean) -> {
        try {
            if (bean != null && matchItem != null) {
                updateFromDispatchMatch(bean);
                refreshMatchStatus();
                notifyScoreChanged();
                refreshMatchState();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    };

    /**
     * Score pushes that pass handleFootballScore's checks also refresh status and stoppage state,
     * in the same order as the dispatch observer.
     */
    private Observer<FootballScore> scoreObserver = (FootballScore score) -> {
        if (score != null) {
            handleFootballScore(score);
            refreshMatchStatus();
            notifyScoreChanged();
            refreshMatchState();
        }
    };

    /**
     * Status pushes follow the same update, redraw, then stoppage-check order.
     */
    private Observer<PsStatus> psStatusObserver = (PsStatus status) -> {
        if (status != null) {
            updateStatusFromPs(status);
            refreshMatchStatus();
            notifyScoreChanged();
            refreshMatchState();
        }
    };

    /**
     * 获取赛况页签的Fragment
     */
    private FootballMatchOutsFragment getOutsFragment(){
        // Scans the adapter for the first outs fragment. It returns null when the adapter is
        // missing or empty, or when the outs tab is disabled in setupTabs.
        if (pagerAdapter != null && pagerAdapter.getCount() > 0){
            for (int i = 0; i < pagerAdapter.getCount(); i++) {
                Fragment fragment = pagerAdapter.getItem(i);
                if (fragment instanceof FootballMatchOutsFragment){
                    return (FootballMatchOutsFragment)fragment;
                }
            }
        }
        return null;
    }

    /**
     * 处理角球事件
     * 事件时间取 ScoreBean.time，无值时取走地时间
     *
     * @param before
     * @param after
     */
    private void handleCornerKicks(ScoreBean before, ScoreBean after) {
        // The event time comes from the corner message, falling back to the match's time played
        // when it is zero or negative. Callers only get here with matchItem set.
        long eventTime = after.getTime();
        if (eventTime <= 0){
            eventTime = matchItem.getTimePlayed();
        }
        // With a previous count, the trend is 1 if the host count rose and 2 if the guest count
        // rose, checked in that order. A host count of zero forces 2. For example, 2-1 followed by
        // 3-1 gives 1 and adds a type-30 event with the notify flag true. 2-1 followed by 2-1
        // gives 0, and nothing is added or stored.
        if (before != null) {
            //1 主 2 客
            int cornerKicksScoreTrend = before.getTeam1() < after.getTeam1() ? 1 : before.getTeam2() < after.getTeam2() ? 2 : 0;
            if (after.getTeam1() == 0) {
                cornerKicksScoreTrend = 2;
            }

            if (cornerKicksScoreTrend > 0) {
                // Reached only through the forced trend of 2. For example, 0-1 followed by 0-1
                // just becomes the new baseline with no event.
                if (before.getTeam1() == after.getTeam1() && before.getTeam2() == after.getTeam2()) {
                    lastCornerScore = after;
                    return;
                }
                lastCornerScore = after;
                if (matchItem != null) {
                    EventBean event = new EventBean(matchId,
                            cornerKicksScoreTrend, matchItem.getHostTeamName(), matchItem.getTcHostTeamName(), matchItem.getEnHostTeamName(),
                            matchItem.getGuestTeamName(), matchItem.getTcGuestTeamName(), matchItem.getEnGuestTeamName(),
                            after.getTeam1(), after.getTeam2(), eventTime, matchItem.getMatchTime());
                    event.setEventType(30);
                    if (FootballDataManager.getInstance().getEventManager() != null) {
                        FootballDataManager.getInstance().getEventManager().addEvent(event, true);
                    }
                }
            }
        } else {
            // Without a baseline, the first corner count is stored and recorded as a trend-0 event
            // with the notify flag false.
            lastCornerScore = after;
            EventBean event = new EventBean(matchId,
                    0, matchItem.getHostTeamName(), matchItem.getTcHostTeamName(), matchItem.getEnHostTeamName(),
                    matchItem.getGuestTeamName(), matchItem.getTcGuestTeamName(), matchItem.getEnGuestTeamName(),
                    after.getTeam1(), after.getTeam2(), eventTime, matchItem.getMatchTime());
            event.setEventType(30);
            if (FootballDataManager.getInstance().getEventManager() != null) {
                FootballDataManager.getInstance().getEventManager().addEvent(event, false);
            }
        }
    }


    /**
     * 取绝对值最大值
     *
     * @param max
     * @param min
     * @return
     */
    private long maxAbsValue(long max, long min) {
        // Returns the larger magnitude, so the sign is lost: (-5, 3) gives 5.
        // Math.abs(Long.MIN_VALUE) stays negative, and in that case the first argument's abs value
        // is returned as is.
        long absMax = Math.abs(max);
        long absMin = Math.abs(min);
        if (absMax < 0 || absMin < 0) {
            return absMax;
        }
        return absMin > absMax ? absMin : absMax;
    }

    /**
     * 比赛完场时显示视频面板
     * 比赛进行中处于补时或点球且走地时间超过30分钟未更新时按完场处理
     */
    private void refreshMatchState() {

        // inStoppage controls whether this call may overwrite the saved time played and match time
        // at the end.
        boolean inStoppage = false;
        // A finished match brings up the video panel unless the player is already running.
        if (matchItem != null && matchItem.isMatchFinished()) {
            if (!getVideoView().isPlaying()){
                setupVideoPlayer();
            }
        } else if (matchItem != null && !matchItem.isMatchFinished()) {
            // Both saved values must be positive, so the first call after loading only records
            // them and cannot mark the match over.
            if (statusText != null && lastTimePlayed > 0 && lastMatchTime > 0) {
                String matchMinuteDesc = statusText.getText().toString();
                if (!TextUtils.isEmpty(matchMinuteDesc)) {
                    //90分钟补时或者点球
                    if (matchMinuteDesc.contains("90+") || matchMinuteDesc.contains("点球")) {
                        inStoppage = true;
                        // The difference is taken against the time played saved before stoppage
                        // time or penalties began, not against wall-clock time. 30 * 60 = 1800
                        // units. The header describes this as 30 minutes.
                        if (!matchItem.isMatchFinished() && Math.abs(matchItem.getTimePlayed() - lastTimePlayed) >= 30 * 60) {
                            // Only the label and isMatchOver change here. matchItem keeps its
                            // unfinished status.
                            statusText.setText("完场");
                            isMatchOver = true;
                            if (!getVideoView().isPlaying()){
                                setupVideoPlayer();
                            }
                        }
                    }
                }
            }
        }
        // Saved after the check, and kept during stoppage time or penalties so later calls
        // compare against the values from before they began.
        if (matchItem != null && !inStoppage) {
            lastTimePlayed = matchItem.getTimePlayed();
            lastMatchTime = matchItem.getMatchTime();
        }

        // Logs status and code after every check for tracing.
        if (matchItem != null) {
            Logan.debug("KKKKKK======>>>>> hanldend  " + matchItem.getMatchStatus() +  "   " + matchItem.getMatchStatusCode());
        }

    }


    /**
     * Replaces matchItem with the given bean and redraws the whole header from it. It is called
     * both from the full load and from every periodic refresh.
     */
    private void updateMatchInfo(MatchItemBean matchItemBean) {
        matchItem = matchItemBean;
        dashText.setText("-");

        if (matchItem != null) {
            //关注状态
            focusState = matchItem.getFocus();
            // The base page's follow state is taken from the match and applied to the follow
            // control.
            setSelectedState(focusState);

            //比赛类型
            if (TextUtils.isEmpty(matchItem.getLeagueNick())) {
                // An empty league nick shows a fixed title; otherwise the title is the nick joined
                // directly to the round, with no separator.
                titleText.setText(getString(R.string.y3));
            } else {
                String title = matchItem.getLeagueNick() + matchItem.getRound();
                titleText.setText(title);

            }

            //比赛时间
            String matchTime = TimeUtil.formatTime(matchItemBean.getMatchTime(), "yyyy-MM-dd HH:mm");
            matchTimeText.setText(DefaultV.orDefault(matchTime));

            //客队
            String guestName = matchItem.getGuestTeamFullName();
            guestNameText.setText(guestName);

            //客队球队排名
            guestRankText.setText(Utils.joinText("", String.valueOf(matchItem.getGuestRank()), ""));
            guestRankText.setVisibility(View.VISIBLE);

            //主队
            String hostName = matchItem.getHostTeamFullName();
            hostNameText.setText(hostName);

            //主队球队排名
            hostRankText.setText(Utils.joinText("", String.valueOf(matchItem.getHostRank()), ""));
            hostRankText.setVisibility(View.VISIBLE);

            ImgLoadUtil.loadImage(this, matchItem.getGuestTeamLogo(), guestLogoView);
            ImgLoadUtil.loadImage(this, matchItem.getHostTeamLogo(), hostLogoView);


            //转换比赛状态文字
            String matchSCString = ConstantStatusCode.getSCString(  matchItemBean.getMatchTime(), matchItemBean.getMatchStatus(),
                    matchItemBean.getMatchStatusCode(), (int) matchItemBean.getTimePlayed(), 1);
            canPlayVideo = ConstantStatusCode.isCanPlayVideo(matchSCString);
            matchItem.setMatchStatusDesc(matchSCString);
            refreshMatchStatus();

            boolean isMinuteText = isMinuteText(matchSCString);
            // The clock is shown and flickers only while the status string is a minute value such
            // as "67" or "90+".
            setVisibility(flickerClock, isMinuteText);
            flickerClock.setFlickering(isMinuteText);

            //显示比分状态且比分不为零隐藏"VS"
            if (matchItem.getMatchStatus() == 1 || matchItem.getMatchStatus() == 4){
                long time = matchItem.getMatchTime() - new Date().getTime();
                //未开赛，且开赛时间在24小时内，才倒计时
                if (matchItem.getMatchStatus() == 1 && time > 0 && time < 24 * 60 * 60 * 1000){
                    startCountdown(matchItem.getMatchTime());
                }else {
                    setFullScoreText(0,0,false);
                    setHalfScoreText(0, 0,false);
                }
            }else {
                // Other statuses show the normal-time scores. The half-time line appears only when
                // isHalfScoreStatus allows it.
                setFullScoreText(matchItem.getHostTeamNormalScore(),matchItem.getGuestTeamNormalScore(),true);
                if (isHalfScoreStatus(matchItem.getMatchStatus(), matchItem.matchStatusCode)) {
                    setHalfScoreText(matchItem.getHostHalfScore(), matchItem.getGuestHalfScore(),true);
                }
            }

            //动画和视频状态按钮
            updateVideoButtons(MatchFootballConfig.isAnimLiveEnabled() && matchItem.isHasAnimLive(),MatchFootballConfig.isVideoLiveEnabled(matchItem.leagueId) && matchItem.isHasVideoLive());


            Logan.info("直播地址:","flv格式:"+matchItemBean.getLiveFlvUrl() +"===\n  M3u8格式:"+matchItemBean.getLiveM3u8Url());

            roomKey = liveRoomParams.getAnchorId() + liveRoomParams.getRoomRecordId();

        }

    }

    /** The header's views of the base page, and the league title. */
    private void initHeader() {
        // initViews runs the base view setup before the league title view is looked up.
        initViews();
        titleText = findView(R.id.gYy);
    }

    /** The header's total scores show the match's current ones. */
    private void notifyScoreChanged() {
        // Unlike setFullScoreText, this writes the totals even while the page is paused and
        // without checking whether scores should be visible.
        if (matchItem == null) return;
        setText(hostScoreText, String.valueOf(matchItem.getHostTeamScore()));
        setText(guestScoreText, String.valueOf(matchItem.getGuestTeamScore()));
    }

    /** Marks the animation button as the one in use. */
    private void setAnimSelected(boolean selected) {
        if (animButtonFrame != null) {
            animButtonFrame.setSelected(selected);
        }
    }

    /** The tips tab is shown for any loaded match. */
    private boolean hasTips() {
        return matchItem != null;
    }

    /**
     * Stops rescheduling once the page is finishing, no match is loaded, or the match is finished.
     * Otherwise each run requests fresh data and posts itself again, forming one chain of
     * 30-second runs.
     */
    private final Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            if (isFinishing() || matchItem == null || matchItem.isMatchFinished()) {
                return;
            }
            refreshMatchInfo();
            // The fresh match reaches updateMatchInfo through the matchDetailLive observer.
            detailVM.refreshMatch(matchId);
            // Reposting from inside run is what keeps the chain going; a return above ends it for
            // good.
            handler.postDelayed(this, REFRESH_INTERVAL_MS);
        }
    };

    private static final long REFRESH_INTERVAL_MS = 30_000L;

    /** Re-reads the match every 30 seconds until it is finished or the page closes. */
    private void startRefreshTimer() {
        // Removing pending runs first means repeated calls, such as the one after every dispatch
        // push, restart a single chain instead of stacking several.
        handler.removeCallbacks(refreshTask);
        handler.postDelayed(refreshTask, REFRESH_INTERVAL_MS);
    }

    /**
     * Creates the player controller with orientation changes off, cutout adaptation on and
     * position changes disabled, and resets the picture-in-picture manager.
     */
    private void initVideoController(){
        AnchorVideoController controller = new AnchorVideoController(this);
        videoController = controller;
        controller.setEnableOrientation(false);
        videoController.setAdaptCutout(true);
        videoController.setCanChangePosition(false);
        PIPManager.getInstance().reset();
    }

    /**
     * 如果比赛未结束，开启定时刷新
     */
    private void startTimerIfUnfinished(){
        // Uses ConstantStatusCode.isFinish on status and code, while the task itself stops on
        // matchItem.isMatchFinished.
        if (matchItem != null
                && !ConstantStatusCode.isFinish(matchItem.getMatchStatus(), matchItem.getMatchStatusCode())){
            startRefreshTimer();
        }
    }

    /**
     * 比分是否显示
     *
     * @param isCancel 是否取消情况下显示
     * @return
     */
    private boolean isScoreVisible(boolean isCancel) {
        // A cancelled match shows scores only when the caller passes true. setFullScoreText passes
        // true only for a non-zero total, so a cancelled 1-0 shows its score and a cancelled 0-0
        // does not.
        return matchItem != null && (matchItem.isMatchLiving() || matchItem.isMatchFinished() || (matchItem.isMatchCanceled() && isCancel));
    }


    /**
     * 是否是分钟时间
     * @param time
     * @return
     */
    private boolean isMinuteText(String time){
        // The whole string must match; partial matches do not count.
        return MINUTE_PATTERN.matcher(time).matches();
    }

    /**
     * 进入主队详情
     * @param v
     */
    private void onHostTeamClick(View v) {
        // The team id string is parsed with Integer.parseInt, so a non-numeric id throws
        // NumberFormatException out of the click.
        if (matchItem != null) {
            //进入主队详情
            ARouter.getInstance().build("/SCORE/MatchLibDetailTeamActivity")
                    .withInt("sportId", 1)
                    .withInt("teamId", Integer.parseInt(matchItem.hostTeamId))
                    .navigation(mContext);
        }

    }

    /**
     * 进入客队详情
     *
     * @param v
     */
    private void onGuestTeamClick(View v) {
        if (matchItem != null) {
            //进入客队详情
            ARouter.getInstance().build("/SCORE/MatchLibDetailTeamActivity")
                    .withInt("sportId", 1)
                    .withInt("teamId", Integer.parseInt(matchItem.guestTeamId))
                    .navigation(mContext);
        }
    }



    @Override
    protected String getHomeScore() {
        // Returns the host team's full name once a match is loaded, and the base value before
        // that.
        if (matchItem != null){
            return matchItem.getHostTeamFullName();
        }else {
            return super.getHomeScore();
        }
    }

    @Override
    protected String getAwayScore() {
        // Returns the guest team's full name once a match is loaded, and the base value before
        // that.
        if (matchItem != null){
            return matchItem.getGuestTeamFullName();
        }else {
            return super.getAwayScore();
        }
    }

    /**
     * 是否显示比赛计时
     */
    @Override
    protected boolean isFlickerEnabled() {
        // Whether timing is shown is read from the clock's visibility, which the status updates
        // set through the minute pattern.
        return flickerClock.getVisibility()== View.VISIBLE;
    }

    /**
     * 显示播出面板时显示
     */
    @Override
    protected void setupVideoPlayer() {
        // The base panel is set up first, then the bottom panel and the button bar are shown with
        // it.
        super.setupVideoPlayer();
        bottomLayout.setVisibility(View.VISIBLE);
        tabLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏播放面板时隐藏
     */
    @Override
    protected void resetDetailLayout() {
        // Reverses setupVideoPlayer: the base layout is reset, then the bottom panel and button
        // bar are hidden.
        super.resetDetailLayout();
        bottomLayout.setVisibility(View.GONE);
        tabLayout.setVisibility(View.GONE);
    }

    /**
     * 预加载数据
     */
    @Override
    protected void loadMatchData() {
        // A positive preloader id makes the page wait for preloaded data, and preloaderListener
        // then picks the load. Id 0 or a missing extra loads directly. The event view is bound in
        // both cases.
        int preId = getIntent().getIntExtra("preloader_id", 0);
        if (preId > 0){
            Preloader.listenData(preId,preloaderListener);
        } else {
            detailVM.loadMatch(matchId);
        }
        eventView.bindMatch(this, matchId);
    }

    /**
     * 处理比分推送
     */
    protected void handleFootballScore(FootballScore score) {
        // Pushes are ignored while paused or when they belong to another match.
        if (matchItem != null
                && !paused
                && matchItem.getMatchId() == score.getMatchId()) {
            boolean isHalfScoreNeedUpdate = false;
            boolean isScoreNeedUpdate = false;

            // Each team's half-time and current score is only raised, never lowered. A push of 1
            // against a stored 2 leaves 2, and the text is redrawn only when some value actually
            // rose.
            if (score.getHalfScore() != null) {
                if (score.getHalfScore().getTeam1() > matchItem.getHostHalfScore()) {
                    matchItem.setHostHalfScore(score.getHalfScore().getTeam1());
                    isHalfScoreNeedUpdate = true;
                }
                if (score.getHalfScore().getTeam2() > matchItem.getGuestHalfScore()) {
                    matchItem.setGuestHalfScore(score.getHalfScore().getTeam2());
                    isHalfScoreNeedUpdate = true;
                }
                if (isHalfScoreNeedUpdate){
                    setHalfScoreText(matchItem.getHostHalfScore(),matchItem.getGuestHalfScore(),isHalfScoreStatus(matchItem.getMatchStatus(),matchItem.getMatchStatusCode()));
                }
            }

            if (score.getCurrentScore() != null) {
                if (score.getCurrentScore().getTeam1() > matchItem.getHostTeamScore()) {
                    matchItem.setHostTeamScore(score.getCurrentScore().getTeam1());
                    isScoreNeedUpdate = true;
                }
                if (score.getCurrentScore().getTeam2() > matchItem.getGuestTeamScore()) {
                    matchItem.setGuestTeamScore(score.getCurrentScore().getTeam2());
                    isScoreNeedUpdate = true;
                }
                if (isScoreNeedUpdate){
                    setFullScoreText(matchItem.getHostTeamScore(),matchItem.getGuestTeamScore(),true);
                }

            }

            // The corner count is compared with the saved baseline on every accepted push, even
            // when no score changed.
            handleCornerKicks(lastCornerScore, score.getCornerKicks());
        }
    }

    private boolean isHalfScoreStatus(int status, int statusCode) {

        // True for status 3, for code 100, or for status 2 with any code other than 0, 1 or 10.
        // For example, status 2 with code 10 gives false and status 2 with code 3 gives true.
        return status == 3 || statusCode == 100 ||
                (status == 2 && statusCode != 1 && statusCode != 0 && statusCode != 10);
    }

    /**
     * 获取底部面板View
     *
     * @return
     */
    @Override
    public View getStatusBarSecondary() {
        return bottomLayout;
    }

    @Override
    protected RelativeLayout getVideoLayout() {
        // The layout is looked up on every call rather than cached.
        return (RelativeLayout) findViewById(R.id.gY0);
    }

    /**
     * 获取WebView对象
     *
     * @return
     */
    @Override
    protected MatchWebView getWebView() {
        return webView;
    }

    /**
     * 当前比赛id
     *
     * @return
     */
    @Override
    public int getMatchId() {
        return matchId;
    }


    /**
     * 获取动画和视频按钮栏
     *
     * @return
     */
    @Override
    public View getHeaderView() {
        return tabLayout;
    }

    @Override
    protected int getHeaderImageRes() {
        return R.mipmap.oys;
    }

    @Override
    protected void bindEvent() {
        // Both button frames route clicks through processClick.
        super.bindEvent();
        animButtonFrame.setOnClickListener(this);
        videoButtonFrame.setOnClickListener(this);

        //被踢出房间
        LiveEventBus.get("KEY_LIVE_KICKKOUT_ROOM__" + liveRoomParams.getLiveUUID(), Boolean.class)
                .observe(this, new Observer<Boolean>() {
                    @Override
                    public void onChanged(Boolean b) {
                        showToastMsgShort("您已被踢出房间");
                        kicked = true;
                        finish();
                    }
                });

        hostLogoView.setOnClickListener(v -> { });
        // Tapping a team logo opens that team's page.
        hostLogoView.setOnClickListener(this::onHostTeamClick);
        guestLogoView.setOnClickListener(this::onGuestTeamClick);
    }

    @Override
    protected void processClick(View view) {
        // The base click handling runs first, then the animation and video buttons are handled
        // here. Both refuse to play when checkCanPlay fails.
        super.processClick(view);
        if (view.getId() == R.id.gUu) {
            //动画
            if (!checkCanPlay()) {
                return;
            }
            // With both animation URLs present, a dialog lets the user choose. Otherwise the
            // standard URL plays, falling back to the oblique one. For example, an empty standard
            // URL and an oblique "x" play "x".
            if (!StringUtils.nullToEmpty(matchItem.getAnimUrl()).equals("") && !StringUtils.nullToEmpty(matchItem.getObliqueAnimUrl()).equals("")) {
                showVideoDialog();
            } else {
                playWebVideo(StringUtils.nullToEmpty(matchItem.getAnimUrl()).equals("") ? matchItem.getObliqueAnimUrl() : matchItem.getAnimUrl(), matchItem.is45AnimUrl());
            }
            // The animation button is marked selected after any accepted tap, whichever URL was
            // used.
            setAnimSelected(true);
        } else if (view.getId() == R.id.gUy) {
            //视频
            if (!checkCanPlay()) {
                return;
            }
            // Video needs the match's own live flag and then the base availability check. More
            // than one source opens the chooser.
            if (!matchItem.isHasVideoLive()) {
                ToastUtils.showShort(AppUtils.getStringById(R.string.kx));
                return;
            }
            if (checkMatchAvailable(matchItem)) {
                if (matchItem.getVideoSources() > 1) {
                    showVideoDialog();
                } else {
                    // With one source, 0 plays the stream directly and 1 first loads a URL by
                    // video id. A missing video id, or any other source value, shows the same
                    // unavailable toast.
                    int whichOneVideoSource = matchItem.whichOneVideoSource();
                    if (whichOneVideoSource == 0) {
                        videoSource = 0;
                        playVideo();
                    } else if (whichOneVideoSource == 1) {
                        videoSource = 1;
                        if (!TextUtils.isEmpty(matchItem.getVid())) {
                            detailVM.loadVideoUrl(matchItem.getVid(), matchItem.getM3u8Uri());
                        } else {
                            showToastMsgShort(AppUtils.getStringById(R.string.k4));
                        }
                    } else {
                        showToastMsgShort(AppUtils.getStringById(R.string.k4));
                    }
                }
            }
        }
    }


    /**
     * 设置比分
     *
     * @param hostScore
     * @param guestScore
     * @param isShow
     */
    private void setFullScoreText(Integer hostScore, Integer guestScore, boolean isShow) {
        // Nothing changes while paused. isShow false brings back VS and makes the score layout
        // INVISIBLE, so it keeps its space. isShow true writes the scores only when isScoreVisible
        // allows it, and null scores count as 0.
        if (paused) return;
        if (isShow){
            hostScore = hostScore == null ? 0 : hostScore;
            guestScore = guestScore == null ? 0 : guestScore;

            boolean isMatchStop = isScoreVisible(hostScore + guestScore > 0);

            if (isMatchStop){
                setText(hostScoreText, String.valueOf(hostScore));
                setText(guestScoreText, String.valueOf(guestScore));
                //隐藏VS
                setVisibility(findView(R.id.f5p), false);
                scoreLayout.setVisibility(View.VISIBLE);
            }

        }else {
            //显示VS
            setVisibility(findView(R.id.f5p), true);
            scoreLayout.setVisibility(View.INVISIBLE);

        }
    }

    /**
     * 半场分数
     *
     * @param hostScore
     * @param guestScore
     */
    private void setHalfScoreText(Integer hostScore, Integer guestScore, boolean isShow) {
        // Overtime goals are the overtime totals minus the current team scores. For example, host
        // overtime 3 with host score 2 shows "加时1-…". Penalties follow after a comma, as in
        // "加时1-0,点球4-3".
        if (isShow){
            // Requires matchItem to be non-null.
            String scoreText = "半场" + hostScore + "-" + guestScore;
            setText(halfScoreText, scoreText);
            halfScoreText.setVisibility(View.VISIBLE);

            String overText = "";

            if (matchItem.getFootballOvertime()){
                overText += "加时" + (matchItem.getHostOvertime() - matchItem.getHostTeamScore()) + "-" + (matchItem.getGuestOvertime() - matchItem.getGuestTeamScore());
            }

            if (matchItem.getFootballPenalties()){
                if (!overText.equals("")){
                    overText += ",";
                }
                overText += "点球" + matchItem.getHostPenalty() + "-" +matchItem.getGuestPenalty();
            }

            // With neither extra time nor penalties, the overtime line is hidden rather than left
            // empty.
            if (overText.equals("")){
                overtimeText.setVisibility(View.GONE);
            }else {
                overtimeText.setText(overText);
                overtimeText.setVisibility(View.VISIBLE);
            }

        }else {
            halfScoreText.setVisibility(View.GONE);
            overtimeText.setVisibility(View.GONE);
        }
    }


    /**
     * 更新比赛状态文字
     */
    void updateStatusText(int matchStatus) {

        // Only status 3 and status 4 set a label here; any other status leaves the current text
        // untouched.
        String text = null;
        if (matchStatus == 3) {
            text = "完场";

        } else if (matchStatus == 4) {
            text = "比赛取消";
        }
        if (text != null) {
            statusText.setText(text);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * 更新动画和视频按钮
     */
    protected void updateVideoButtons(boolean isHasAnim,boolean isHasVideo) {
        // The video button is hidden for any status above 2. The separator shows only when both
        // buttons show, and the bar when either does. For example, animation available and status
        // 3 give anim only, no separator, and the bar shown with anim selected.
        boolean hasAnim;
        boolean hasVideo;
        setVisibility(animButtonFrame,isHasAnim);
        hasVideo = (isHasVideo && !(matchItem != null && matchItem.getMatchStatus() > 2));
        //比赛结束后不显示视频按钮
        setVisibility(videoButtonFrame,hasVideo);
        setVisibility(findView(R.id.gY5),(isHasAnim && hasVideo));
        setVisibility(tabLayout,isHasAnim || hasVideo);
        hasAnim = isHasAnim;
        setAnimSelected(hasAnim);
    }

    @Override
    @RequiresApi(api = 21)
    protected void initView() {
        // The event view is found first, then the corner baseline is seeded from the event
        // manager. This way the first push compares against the stored count instead of taking the
        // no-baseline branch that records a trend-0 event.
        super.initView();

        eventView = (FootBallEventView) findView(R.id.gYs);
        eventView.setVisibility(View.VISIBLE);

        if (FootballDataManager.getInstance().getEventManager() != null) {
            lastCornerScore = FootballDataManager.getInstance().getEventManager().getCornerKicks(matchId);
        }
        // Runs the base view setup and finds the league title before the rest of the header views
        // are looked up.
        initHeader();

        //比分布局
        scoreLayout = (LinearLayout) findView(R.id.f5v);
        animFrame = (FrameLayout) findView(R.id.zPx);
        // videoFrame is the base page's field, filled from this layout.
        videoFrame = (FrameLayout) findView(R.id.gYq);

        //比分
        hostScoreText = (TextView) findView(R.id.f5g);
        guestScoreText = (TextView) findView(R.id.f54);

        //半场比分
        halfScoreText = (TextView) findView(R.id.gYu);
        overtimeText = (TextView) findView(R.id.f59);

        //比赛状态
        statusText = (TextView) findView(R.id.f52);

        //队伍logo
        hostLogoView = (ImageView) findView(R.id.f0o);
        guestLogoView = (ImageView) findView(R.id.f04);

        bottomLayout = (ConstraintLayout) findView(R.id.fIh);

        //比赛信息Layout
        hostNameText = (TextView) findView(R.id.f50);
        guestNameText = (TextView) findView(R.id.f55);

        hostRankText = (TextView) findView(R.id.fI0);
        guestRankText = (TextView) findView(R.id.f5y);

        tabLayout = (LinearLayout) findView(R.id.gYi);

        animButtonFrame = (FrameLayout) findView(R.id.gUu);
        videoButtonFrame = (FrameLayout) findView(R.id.gUy);

        dashText = (TextView) findView(R.id.f5o);

        matchTimeText = (TextView) findView(R.id.f57);
        //比赛进行时钟
        flickerClock = (FlickerClock) findView(R.id.f5);

        playerLayout = (RelativeLayout) findView(R.id.oO);
        // The controller is built once the views exist.
        initVideoController();

        // Opens the player straight away when the launch parameters ask for full screen.
        if (liveParams != null && liveParams.isOpenFullScreen()) {
            playVideo();
        }
    }

    @Override
    protected String getHomeStatus() {
        if (matchItem != null &&
                (matchItem.isMatchLiving()
                        || matchItem.isMatchFinished())) {
            // For a live or finished match, the score label's text is returned, so a hidden or
            // stale label gives that same text.
            return hostScoreText.getText().toString();
        }
        return super.getHomeStatus();
    }

    @Override
    protected String getAwayStatus() {
        if (matchItem != null &&
                (matchItem.isMatchLiving()
                        || matchItem.isMatchFinished())) {
            // Mirrors getHomeStatus for the guest score label.
            return guestScoreText.getText().toString();
        }
        return super.getAwayStatus();
    }

    @Override
    protected void initData() {
        // Two feeds are observed. Match info triggers a full applyMatchData that rebuilds the tabs
        // and passes errors to onMatchError. Match detail only redraws the header, and its errors
        // are just logged.
        super.initData();

        //监听直播数据
        detailVM.getMatchInfo().observe(this, new LiveDataObserver<MatchItemBean>() {
            @Override
            public void onError(int errCode, String errMsg) {
                Logan.info(TAG, "errCode:, errMsg:" + errMsg);
                onMatchError(errMsg);
            }


            @Override
            public void onSuccess(MatchItemBean matchItemBean) {
                // matchItem is set before applyMatchData, which reads it throughout.
                matchItem = matchItemBean;
                BasketBPDetailActivity.this.applyMatchData();

            }
        });

        //比赛详情数据
        detailVM.getMatchDetailLive().observe(this, new LiveDataObserver<MatchItemBean>() {
            @Override
            public void onError(int errCode, String errMsg) {
                Logan.info(TAG, "errCode:, errMsg:" + errMsg);
            }


            @Override
            public void onSuccess(MatchItemBean matchItemBean) {
                // Exceptions from redrawing the header are printed so a bad refresh does not end
                // the observer.
                matchItem = matchItemBean;
                try {
                    BasketBPDetailActivity.this.updateMatchInfo(matchItemBean);
                } catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * 配置页签Fragment
     */
    @Override
    protected void setupTabs() {
        // Clears the titles and creates a new adapter on each call, so a repeated full load
        // rebuilds every tab. Tab order is the order of the checks below, and each tab is gated by
        // its own config flag.
        tabTitles.clear();
        pagerAdapter = new CommonFragmentLeakStateAdapter(getSupportFragmentManager(), tabTitles);

        Logan.e("===>>>>  initTabPages");

        if (MatchFootballConfig.isOutsTabEnabled()){
            tabTitles.add(AppUtils.getStringById(R.string.ba));
            pagerAdapter.addFragment(FootballMatchOutsFragment.newInstance(matchItem));
        }

        if (MatchFootballConfig.isChatTabEnabled()){
            tabTitles.add(AppUtils.getStringById(R.string.ky));
            pagerAdapter.addFragment(MatchLiveChatFragment.newInstance(String.valueOf(getMatchId()), liveRoomParams));
        }

        if (MatchFootballConfig.isPtTabEnabled()){
            tabTitles.add(StringChartEncrypt.PT_TAB_TITLE);
            pagerAdapter.addFragment(MatchPtFragment.Companion.newInstance(matchItem, 1));
        }

        if (MatchFootballConfig.isAnchorTabEnabled()){
            tabTitles.add("直播");
            pagerAdapter.addFragment(AnchorThisFragment.newInstance(getMatchId(),""));
        }

        // The lineup tab appears only when the match's lineup flag is "1" or "2".
        if (MatchFootballConfig.isLineupTabEnabled() && ("1".equals(matchItem.getHasLineup()) || "2".equals(matchItem.getHasLineup()))){
            tabTitles.add(AppUtils.getStringById(R.string.k7));
            pagerAdapter.addFragment(FootballMatchBattleArrayFragment.newInstance(matchItem, 1));
        }

        if (MatchFootballConfig.isIndexTabEnabled()){
            tabTitles.add(StringChartEncrypt.INDEX_TAB_TITLE);

            // The index tab gets the match id as a string, match type 1, and the kickoff time when
            // a match is loaded.
            IndexParams params = new IndexParams();
            params.setMatchId(""+matchId);
            params.setMatchType(1);

            if (matchItem != null){
                params.setMatchTime(matchItem.matchTime);
            }
            pagerAdapter.addFragment(IndexFragment.newInstance(params, matchItem));
        }

        if (MatchFootballConfig.isAnalysisTabEnabled()){
            tabTitles.add(AppUtils.getStringById(R.string.kp));
            pagerAdapter.addFragment(FootballAnalysisFragment.newInstance(matchItem));
        }

        // The tips tab also requires a loaded match, through hasTips.
        if (MatchFootballConfig.isTipsTabEnabled() && hasTips()){
            tabTitles.add(AppUtils.getStringById(R.string.k9));
            pagerAdapter.addFragment(MatchTipsFragment.newInstance(getMatchId(), matchItem.getHostTeamName(), matchItem.getGuestTeamName()));
        }

        if (MatchFootballConfig.isMaterialTabEnabled()){
            tabTitles.add("有料");
            MaterialParams params = new MaterialParams();
            params.setMatchId(""+ getMatchId());
            params.setSportType("1");
            // Requires a non-null matchItem, unlike the index tab above, which checks for it.
            params.setMatchTime(""+matchItem.getMatchTime());
            // The material page is created by route path, passed its params as a serializable
            // extra, and cast to BaseFragment.
            pagerAdapter.addFragment((BaseFragment) ARouter.getInstance().build("/MATERIAL/MaterialMatchFragment").withSerializable("params", params).navigation());

        }

    }

    @Override
    public void finish() {
        // After the base finish, the single-match id is set to 0 and this match's events are
        // cleared from the shared manager, so they do not outlive the page.
        super.finish();
        FootballDataManager.getInstance().setSingleMatchId(0L);
        if (FootballDataManager.getInstance().getEventManager() != null) {
            FootballDataManager.getInstance().getEventManager().clearMatch(matchId);
        }
    }

    /**
     * 更新推送比赛信息
     *
     * @param push
     */
    private void updateFromDispatchMatch(DispatchMatchBean push) {
        if (matchItem != null) {
            // A push older than the stored update timestamp is dropped.
            if (push != null && push.updateTimestamp < matchItem.getUpdateTimestamp()){
                return;
            }
            long timePlayed = matchItem.getTimePlayed();
            if (push.getMatchId() == matchId) {
                // Applied only when time played does not go backwards or the status code changed.
                // For example, stored 1500 and a push of 1490 with the same code is ignored. The
                // same push with a new code is applied, and maxAbsValue keeps 1500.
                if ((push.getTimePlayed() >= timePlayed || push.getMatchStatusCode() != matchItem.getMatchStatusCode())) {
                    //更新比赛走地时间，取绝对值最大值
                    matchItem.setTimePlayed(maxAbsValue(timePlayed, push.getTimePlayed()));
                    //更新比赛状态
                    matchItem.setMatchStatus(push.getMatchStatus());

                    matchItem.setMatchStatusCode(push.getMatchStatusCode());

                    // Unlike handleFootballScore, these half and full scores are overwritten as
                    // pushed, even when lower.
                    matchItem.setHostHalfScore(push.getHostHalfScore());
                    matchItem.setGuestHalfScore(push.getGuestHalfScore());

                    matchItem.setGuestTeamScore(push.getGuestTeamScore());
                    matchItem.setHostTeamScore(push.getHostTeamScore());

                    if (AppendFile.enabled) {
                        AppendFile.append("updateDispatchMatch:" + new Gson().toJson(push));
                    }
                    // The status string uses the pushed time played, not the merged value stored
                    // just above.
                    String scString = ConstantStatusCode.getSCString(matchItem.getMatchTime(), matchItem.getMatchStatus(),
                            matchItem.getMatchStatusCode(), (int) push.getTimePlayed(), 1);
                    canPlayVideo = ConstantStatusCode.isCanPlayVideo(scString);

                    if (AppendFile.enabled) {
                        AppendFile.append("updateDispatchMatch, scString:" + scString);
                    }
                    matchItem.setMatchStatusDesc(scString);

                    matchItem.getMatchStatusDesc();
                    refreshMatchStatus();

                    Logan.debug("KKKKKK======>>>>> 足球列表  "+ matchItem.getMatchStatus()+"   "+  matchItem.getMatchStatusCode());
                    // Same countdown and VS rule as updateMatchInfo: status 1 within 24 hours
                    // counts down, otherwise statuses 1 and 4 hide the scores.
                    if (matchItem.getMatchStatus() == 1 || matchItem.getMatchStatus() == 4) {
                        long time = matchItem.getMatchTime() - new Date().getTime();
                        //未开赛，且开赛时间在24小时内，才倒计时
                        if (matchItem.getMatchStatus() == 1 && time > 0 && time < 24 * 60 * 60 * 1000){
                            startCountdown(matchItem.getMatchTime());
                        }else {
                            setFullScoreText(0,0,false);
                            setHalfScoreText(0, 0,false);
                        }
                    } else {
                        // The clock follows the minute pattern only in this branch, so for
                        // statuses 1 and 4 its previous state stays.
                        boolean isMinuteText = isMinuteText(matchItem.getMatchStatusDesc());
                        setVisibility(flickerClock, isMinuteText);
                        flickerClock.setFlickering(isMinuteText);

                        setFullScoreText(matchItem.getHostTeamScore(),matchItem.getGuestTeamScore(),true);
                        if (isHalfScoreStatus(matchItem.getMatchStatus(), matchItem.matchStatusCode)) {
                            setHalfScoreText(matchItem.getHostHalfScore(), matchItem.getGuestHalfScore(),true);

                        }

                    }

                    // Every accepted push restarts the 30-second refresh unless the match is
                    // finished.
                    startTimerIfUnfinished();

                    //更新角球分
                    handleCornerKicks(lastCornerScore, push.getCornerKicks());
                }
            }
        }
    }

    /**
     * 更新Ps比赛状态
     * @param status
     */
    private void updateStatusFromPs(PsStatus status) {
        if (matchItem != null) {
            long timePlayed = matchItem.getTimePlayed();
            // Only sport 1 pushes for this match pass, and only when time played does not go
            // backwards or the status code changed, as with dispatch pushes.
            if (status.getSportType() == 1 && status.getMatchId() == matchId
                    && (status.getTimePlayed() >= timePlayed
                    || status.getStatusCode() != matchItem.getMatchStatusCode())) {
                matchItem.setTimePlayed(maxAbsValue(timePlayed, status.getTimePlayed()));
                matchItem.setMatchStatus(status.getStatus());
                matchItem.setMatchStatusCode(status.getStatusCode());
                // Like the dispatch path, the status string uses the pushed time played rather
                // than the merged one.
                String scString = ConstantStatusCode.getSCString(matchItem.getMatchTime(), status.getStatus(),
                        status.getStatusCode(), (int) status.getTimePlayed(), 1);
                canPlayVideo = ConstantStatusCode.isCanPlayVideo(scString);
                matchItem.setMatchStatusDesc(scString);
                updateStatusUi(status.getStatus(), scString);
                Logan.debug("KKKKKK======>>>>> 足球推送  "+ matchItem.getMatchStatus()+"   "+  matchItem.getMatchStatusCode());
                // Passes the new code and status to the outs tab's message adapter when that tab
                // and its adapter exist.
                if (getOutsFragment() != null && getOutsFragment().msgAdapter != null){
                    getOutsFragment().msgAdapter.updateMatchStatus(matchItem.matchStatusCode,matchItem.matchStatus);
                }
            }
        }
    }

    private void updateStatusUi(int status, String desc) {

        // Statuses 1 and 4 hide both score lines. Other statuses only show the half-time line
        // where isHalfScoreStatus allows; the full score is not touched here.
        if (status == 1 || status == 4) {
            setFullScoreText(0,0,false);
            setHalfScoreText(0, 0,false);
        } else {
            if (isHalfScoreStatus(matchItem.getMatchStatus(), matchItem.matchStatusCode)) {
                setHalfScoreText(matchItem.getHostHalfScore(), matchItem.getGuestHalfScore(),true);

            }

        }

        refreshMatchStatus();

        // The clock follows the new status string through the minute pattern.
        boolean isMinuteText = isMinuteText(desc);
        setVisibility(flickerClock, isMinuteText);
        flickerClock.setFlickering(isMinuteText);
    }


    /**
     * 更新比分推送
     * @param score
     */
    private void updateScoreFromPs(PsScore score) {
        // The pushed normal-time scores are stored and shown as sent, so unlike
        // handleFootballScore they can lower the score.
        if (score.getSportType() == 1 && score.getMatchId() == matchId) {
            if (matchItem != null) {
                matchItem.setHostTeamScore(score.getHostTeamNormalTimeScore());
                matchItem.setGuestTeamScore(score.getGuestTeamNormalTimeScore());
                // setFullScoreText draws the pushed values, and notifyScoreChanged then writes the
                // stored totals to the same labels even while paused.
                setFullScoreText(score.getHostTeamNormalTimeScore(),score.getGuestTeamNormalTimeScore(),true);
                notifyScoreChanged();
            }
        }
    }



}
