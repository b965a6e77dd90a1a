/*
 * Drives a tennis match detail screen: a header with league, kickoff time, players and logos
 * (doubles partners too), total and game scores and a serving marker, plus animation and video
 * entries and a row of tab pages. The first data come from the view model's match-info LiveData,
 * which stores matchItem and goes through applyMatchData into bindMatch. Later, three event bus
 * channels push status, score and combined dispatch updates. Each push updates matchItem through
 * applyPsStatus or applyTennisballScore, then the status is refreshed and the header's totals are
 * read back from matchItem. Pushes are dropped before matchItem exists and when their match id
 * differs. Score pushes are also dropped while paused.
 */
package com.meltetor.sports.sdty.ui.detail.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;

import com.dueeeke.videoplayer.player.DKVideoView;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.scorenet.sncomponent.loglib.Logan;
import com.meltetor.sports.baselib.data.match.ConstantStatusCode;
import com.meltetor.sports.baselib.utils.AppUtils;
import com.meltetor.sports.baselib.utils.DefaultV;
import com.meltetor.sports.baselib.utils.ViewUtils;
import com.meltetor.sports.common.api.encrypt.StringChartEncrypt;
import com.meltetor.sports.common.base.CommonFragmentLeakStateAdapter;
import com.meltetor.sports.common.baseapp.AppContext;
import com.meltetor.sports.common.im.ImPsParser;
import com.meltetor.sports.common.im.entity.BaseballScore;
import com.meltetor.sports.common.im.entity.PsScore;
import com.meltetor.sports.common.im.entity.PsStatus;
import com.meltetor.sports.common.im.entity.TennisballScore;
import com.meltetor.sports.common.livedata.LiveDataObserver;
import com.meltetor.sports.common.utils.ImgLoadUtil;
import com.meltetor.sports.common.utils.TimeUtil;
import com.meltetor.sports.common.webview.MatchWebView;
import com.meltetor.sports.config.match.MatchTennisballConfig;
import com.meltetor.sports.sdty.R;
import com.meltetor.sports.sdty.data.DispatchMatchBean;
import com.meltetor.sports.sdty.data.IndexParams;
import com.meltetor.sports.sdty.data.MatchItemBean;
import com.meltetor.sports.sdty.ui.detail.fragment.AnchorThisFragment;
import com.meltetor.sports.sdty.ui.detail.fragment.IndexFragment;
import com.meltetor.sports.sdty.ui.detail.fragment.MatchLiveChatFragment;
import com.meltetor.sports.sdty.ui.detail.fragment.TennisMatchOutsFragment;
import com.meltetor.sports.sdty.ui.detail.fragment.TennisMatchStatisticsFragment;
import com.meltetor.sports.sdty.utils.StringUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class RConActivity extends BaseMatchActivity {

    private LinearLayout scoreLayout;
    /**
     * 页面头部
     */
    private ConstraintLayout llMatchDetailHeader;
    /**
     * 主队总比分
     */
    private TextView tvHostScore;
    /**
     * 客队总比分
     */
    private TextView tvGuestScore;
    /**
     * 主队局比分
     */
    private TextView tvHostGameScore;

    /**
     * 客队局比分
     */
    private TextView  tvGuestGameScore;
    /**
     * 滚球
     */
    private TextView tvLive;
    /**
     * 主队发球
     */
    private ImageView ivHostServe;
    /**
     * 客队发球
     */
    private ImageView ivGuestServe;
    //底部容器
    private LinearLayout llBottomContainer;
    /**
     * 动画
     */
    private FrameLayout  flAnimContainer;
    /**
     * 视频
     */
    private FrameLayout flVideoContainer;
    //主队名称
    private TextView tvHostTeamName;
    //主队双打名称
    private TextView tvHostTeamDoublesName;
    //客队名称
    private TextView tvGuestTeamName;
    //客队双打名称
    private TextView tvGuestTeamDoublesName;
    //主队图标
    private ImageView ivHostTeamLogo;
    //主队双队图标
    private ImageView ivHostDoublesTeamLogo;
    //客队图标
    private ImageView  ivGuestTeamLogo;
    //客队双打图标
    private ImageView ivGuestDoublesTeamLogo;
    /**
     * 暂未开赛
     */
    private TextView  tvNoStart;
    /**
     * 赛事状态
     */
    private TextView tvMatchStatus;
    /**
     * 联赛
     */
    private TextView  tvLeagueName;

    /**
     * 比赛时间
     */
    private TextView tvMatchTime;
    /**
     * 比分
     */
    private LinearLayout llScore;


    /**
     * Status codes that isNotStartedStatus treats as not started, whatever the status id. initData
     * fills it, and appends the same five codes again each time it runs.
     */
    private List<Integer> LIVE_STATUSES = new ArrayList<>();

    /** The animation (web) container and the video container of the header. */
    private android.view.ViewGroup webContainer;
    private android.view.ViewGroup playerContainer;
    /** The video source picked: 0 the stream URL, 1 by video id. */
    private int videoSource;
    /** Whether the match's status lets its video play. */
    private boolean canPlayVideo;

    @Override
    protected boolean shouldShowFloatWindow() {
        return false;
    }

    /**
     * Handles taps on the two containers that bindEvent registers: gUu starts the animation and
     * gUy starts the video. Both first pass checkMatchPlayable.
     */
    @Override
    protected void processClick(View view) {
        super.processClick(view);
        if (view.getId() == R.id.gUu) {
            if (!checkMatchPlayable()) return;
            webContainer.setVisibility(View.VISIBLE);
            // A fresh MatchWebView is built on the application context for each tap and placed in
            // the web container before any URL is loaded.
            webView = new MatchWebView(AppContext.getAppContext());
            attachView(webContainer, webView);
            // When both animation URLs are set, playAnimation decides between them. Otherwise the
            // one URL that is set goes to playWebVideo, and animUrl wins. For example, with
            // animUrl "" and an oblique URL set, the oblique URL plays.
            if (!StringUtils.emptyIfNull(matchItem.getAnimUrl()).equals("")
                    && !StringUtils.emptyIfNull(matchItem.getObliqueAnimUrl()).equals("")) {
                playAnimation();
            } else {
                playWebVideo(StringUtils.emptyIfNull(matchItem.getAnimUrl()).equals("") ? matchItem.getObliqueAnimUrl() : matchItem.getAnimUrl(), matchItem.is45AnimUrl());
            }
            setWebVisible(true);
        } else if (view.getId() == R.id.gUy) {
            if (!checkMatchPlayable()) return;
            if (checkMatchAvailable(matchItem)) {
                // With more than one source the user picks one in a dialog. With one source,
                // whichOneVideoSource chooses the path, and videoSource records it for later use.
                if (matchItem.getVideoSources() > 1) {
                    showVideoDialog();
                } else {
                    switch (matchItem.whichOneVideoSource()) {
                        case 0:
                            videoSource = 0;
                            playVideo();
                            break;
                        case 1:
                            videoSource = 1;
                            if (!TextUtils.isEmpty(matchItem.getVid())) {
                                // Source 1 has no direct stream, so the view model is asked to
                                // resolve a playable URL from the video id and m3u8 uri. Without a
                                // video id only a toast is shown.
                                detailVM.requestVideoUrl(matchItem.getVid(), matchItem.getM3u8Uri());
                            } else {
                                showToastMsgShort(AppUtils.getStringById(R.string.k4));
                            }
                            break;
                        default:
                            showToastMsgShort(AppUtils.getStringById(R.string.k4));
                            break;
                    }
                }
            }
        }
    }

    /**
     * 检查赛事当前是否可以播放动画或视频，不可播放时给出提示。
     */
    protected boolean checkMatchPlayable() {
        // Status 1 and any status above 3 are refused, each with its own message. Statuses 2 and 3
        // and anything below 1 pass. For example, status 4 shows y5 and returns false.
        if (matchItem.getMatchStatus() > 3) {
            showToastMsgShort(getString(R.string.y5));
            return false;
        }
        if (matchItem.getMatchStatus() == 1) {
            showToastMsgShort(getString(R.string.yk));
            return false;
        }
        return true;
    }

    @Override
    protected void initView() {
        super.initView();
        // Views are looked up only after the base class has built its layout, so findView can
        // reach the extra layout from getExtraLayoutId.
        initViews();
        playerContainer = findView(R.id.zPx);
        webContainer = findView(R.id.gYq);
        tvNoStart = findView(R.id.f5p);
        llMatchDetailHeader = findView(R.id.fIh);
        tvMatchStatus = findView(R.id.f52);
        tvHostTeamName = findView(R.id.f50);
        tvHostTeamDoublesName = findView(R.id.fI0);
        tvGuestTeamName = findView(R.id.f55);
        tvGuestTeamDoublesName = findView(R.id.f5y);
        ivHostTeamLogo = findView(R.id.f0o);
        ivHostDoublesTeamLogo = findView(R.id.fIq);
        ivGuestTeamLogo = findView(R.id.f04);
        ivGuestDoublesTeamLogo = (ImageView) findView(R.id.fI5);
        llScore=findView(R.id.f5v);
        scoreLayout = findView(R.id.f5j);
        llBottomContainer = findView(R.id.gYi);
        // The animation and video tap targets are the same containers that updateMediaVisibility
        // shows or hides.
        flAnimContainer = findView(R.id.gUu);
        flVideoContainer = findView(R.id.gUy);
        tvLeagueName = findView(R.id.gYy);
        tvMatchTime = findView(R.id.f57);
        tvHostScore = findView(R.id.f5g);
        tvGuestScore = findView(R.id.f54);
        tvLive = findView(R.id.f5f);
        tvHostGameScore = findView(R.id.f51);
        tvGuestGameScore = findView(R.id.f5b);
        ivHostServe = findView(R.id.f5n);
        ivGuestServe = findView(R.id.f5s);
        findView(R.id.fI).setVisibility(View.GONE);

    }

    @Override
    protected void initData() {
        super.initData();
        LIVE_STATUSES.add(0);
        LIVE_STATUSES.add(404);
        LIVE_STATUSES.add(42);
        LIVE_STATUSES.add(41);
        LIVE_STATUSES.add(40);
        // Each successful load replaces matchItem as a whole and rebinds the full header. An error
        // passes only its message to onMatchError.
        detailVM.getMatchInfo().observe(this, new LiveDataObserver<MatchItemBean>() {
            @Override
            public void onSuccess(MatchItemBean matchItemBean) {
                matchItem = matchItemBean;
                applyMatchData();
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                onMatchError(errorMsg);
            }
        });
    }

    @Override
    protected void bindEvent() {
        super.bindEvent();
        flVideoContainer.setOnClickListener(this);
        flAnimContainer.setOnClickListener(this);
    }

    @Override
    protected int getExtraLayoutId() {
        return R.layout.o5i;
    }

    @Override
    protected DKVideoView getVideoView() {
        return videoView;
    }


    /**
     * The separator gY5 shows only when both entries show. The bottom bar shows when either does.
     * Example: animation on, video on, status 3 leaves animation visible, video and separator
     * hidden, bottom bar visible.
     */
    protected void updateMediaVisibility(boolean animEnabled, boolean videoEnabled) {
        setVisibility(flAnimContainer, animEnabled);
        // Any status above 2 turns video off, even when the config and the match allow it.
        if (matchItem != null && matchItem.getMatchStatus() > 2) {
            videoEnabled = false;
        }
        setVisibility(flVideoContainer, videoEnabled);
        setVisibility(findView(R.id.gY5), animEnabled && videoEnabled);
        setVisibility(llBottomContainer, animEnabled || videoEnabled);
    }

    @Override
    protected void resetDetailLayout() {
        super.resetDetailLayout();
        // Undoes setupVideoPlayer: the header and bottom bar hidden for the player come back.
        // handleBack relies on this after closing the player or web view.
        llMatchDetailHeader.setVisibility(View.VISIBLE);
        llBottomContainer.setVisibility(View.VISIBLE);
    }

    @Override
    protected void setupVideoPlayer() {
        super.setupVideoPlayer();
        llMatchDetailHeader.setVisibility(View.GONE);
        llBottomContainer.setVisibility(View.GONE);
    }


    /**
     * Status pushes. notifyScoreUpdated runs even when applyPsStatus dropped the push, and then it
     * just rewrites the current totals.
     */
    private Observer<PsStatus> statusObserver = new Observer<PsStatus>() {
        @Override
        public void onChanged(PsStatus psStatus) {
            if (psStatus != null) {
                applyPsStatus(psStatus);
                refreshMatchStatus();
                notifyScoreUpdated();
            }
        }
    };

    /**
     * Score pushes from the tennis score channel go through the same apply, refresh, redraw order
     * as status pushes.
     */
    private Observer<TennisballScore> scoreObserver = new Observer<TennisballScore>() {
        @Override
        public void onChanged(TennisballScore tennisballScore) {
            if (tennisballScore != null) {
                applyTennisballScore(tennisballScore);
                refreshMatchStatus();
                notifyScoreUpdated();
            }
        }
    };
    /**
     * Dispatch pushes carry status and score together; applyDispatchMatch splits them.
     */
    private Observer<DispatchMatchBean> dispatchObserver = new Observer<DispatchMatchBean>() {
        @Override
        public void onChanged(DispatchMatchBean b) {
            if (b != null) {
                applyDispatchMatch(b);
                refreshMatchStatus();
                notifyScoreUpdated();
            }
        }
    };

    /**
     * Returns true when no score is stored yet, or when the new game-point sum beats the stored
     * one, which it then writes back. Example: stored 5 and new 7 store 7 and return true. New 5
     * returns false.
     */
    private boolean updateTotalScore(int total) {
        if (lastPsScore != null) {
            if (lastPsScore.getTotalScore() < total) {
                lastPsScore.setTotalScore(total);
                return true;
            }
            return false;
        }
        return true;
    }

    /**
     * 处理物理返回键。
     *
     * @return true 已消费；false 交给父类处理。
     */
    private boolean handleBack() {
        // Each back press undoes one level. A full-screen video first leaves full screen and keeps
        // playing. The next press releases and hides the player. A visible web view is hidden
        // next. Only then does false let onBackPressed fall through to the base class.
        if (ViewUtils.instance.isShown(videoView)) {
            if (isFullScreen()) {
                setFullScreen(false);
                videoView.stopFullScreen();
                return true;
            }
            videoView.release();
            setVisibility(videoView,false);
            resetDetailLayout();
            return true;
        }
        if (ViewUtils.instance.isShown(webView)) {
            setVisibility(webView,false);
            resetDetailLayout();
            return true;
        }
        return false;
    }

    /**
     * 比较主客得分是否有更新，并判定哪方得分。
     *
     * @return [主队分, 客队分, 标记]，标记 1-主队方 2-客队方 0-无有效更新
     */
    private List<Integer> computeScoreDiff(int hostOld, int hostNew, int guestOld, int guestNew) {
        // The flag defaults to guest, 2. The branches below override it for a host point or for no
        // usable change.
        int flag = 2;
        // A drop on either side, such as game points resetting to 0 for a new game, yields flag 0
        // and returns the old values unchanged.
        if (hostNew >= hostOld && guestNew >= guestOld) {
            // A host rise wins even if the guest also rose. Example: (15,40) to (30,40) returns
            // [30,40,1].
            if (hostNew > hostOld) {
                hostOld = hostNew;
                guestOld = guestNew;
                flag = 1;
            } else if (guestNew > guestOld) {
                hostOld = hostNew;
                guestOld = guestNew;
            } else if (hostNew <= 0) {
                if (guestNew <= 0) {
                    flag = 0;
                }
            } else {
                flag = 1;
            }
        } else {
            flag = 0;
        }
        List<Integer> list = new ArrayList<>();
        list.add(hostOld);
        list.add(guestOld);
        list.add(flag);
        return list;
    }

    private int parseScore(String text) {
        int value;
        if (!TextUtils.isEmpty(text)) {
            // Any text containing "A" counts as 50. Empty or null text counts as 0. Other text
            // goes to Integer.parseInt, which throws NumberFormatException if it is not numeric.
            if (text.contains("A")) {
                value = 50;
            } else {
                value = Integer.parseInt(text);
            }
        } else {
            value = 0;
        }
        return value;
    }

    /**
     * Fills the whole header from bean and also stores it as matchItem. A null bean only clears
     * matchItem and changes no view.
     */
    private void bindMatch(MatchItemBean bean) {
        this.matchItem = bean;
        if (null != bean) {
            setSelectedState(focusState = bean.getFocus());
            // The status description and canPlayVideo are recomputed here only when a league nick
            // is present. With no nick, the placeholder title shows and the earlier description
            // stays.
            if (TextUtils.isEmpty(this.matchItem.getLeagueNick())) {
                tvLeagueName.setText(getString(R.string.y3));
            } else {
                setText(tvLeagueName, this.matchItem.getLeagueNick());
                long contmpime = bean.getTimePlayed();
                // Sport code 5 is the same value getSportType returns. The played time is narrowed
                // to int for getSCString.
                String ccstr = ConstantStatusCode.getSCString(bean.getMatchTime(),
                        bean.getMatchStatus(), bean.getMatchStatusCode(), (int) contmpime, 5);
                canPlayVideo = ConstantStatusCode.isCanPlayVideo(ccstr);
                this.matchItem.setMatchStatusDesc(ccstr);
                refreshMatchInfo();
            }

            //比赛时间
            String hours = TimeUtil.formatDate(bean.getMatchTime(), "yyyy-MM-dd HH:mm");
            tvMatchTime.setText(DefaultV.orDefault(hours));
            //主队
            openMarquee(tvHostTeamName, this.matchItem.getHostTeamName());
            setText(tvHostTeamName, this.matchItem.getHostTeamName());
            ViewUtils.instance.dp2px(24.0F);
            ImgLoadUtil.loadWithDefaultPlaceholder(this, this.matchItem.getHostTeamLogo(), ivHostTeamLogo);
            // A doubles partner's name and logo show only when the second name is non-empty.
            // Otherwise both views are hidden, so a singles match shows one player per side.
            boolean hasDouble = !TextUtils.isEmpty(this.matchItem.getHostTeamName2());
            setVisibility(tvHostTeamDoublesName, hasDouble);
            setVisibility(ivHostDoublesTeamLogo, hasDouble);
            if (hasDouble) {
                openMarquee(tvHostTeamDoublesName, this.matchItem.getHostTeamName2());
                setText(tvHostTeamDoublesName, this.matchItem.getHostTeamName2());
                ImgLoadUtil.loadWithDefaultPlaceholder(this, this.matchItem.getHostTeamLogo2(), ivHostDoublesTeamLogo);
            }
            //客队
            openMarquee(tvGuestTeamName, this.matchItem.getGuestTeamName());
            setText(tvGuestTeamName, this.matchItem.getGuestTeamName());
            ImgLoadUtil.loadWithDefaultPlaceholder(this, this.matchItem.getGuestTeamLogo(), ivGuestTeamLogo);
            hasDouble = !TextUtils.isEmpty(this.matchItem.getGuestTeamName2());
            setVisibility(tvGuestTeamDoublesName, hasDouble);
            setVisibility(ivGuestDoublesTeamLogo, hasDouble);
            if (hasDouble) {
                openMarquee(tvGuestTeamDoublesName, this.matchItem.getGuestTeamName2());
                setText(tvGuestTeamDoublesName, this.matchItem.getGuestTeamName2());
                ImgLoadUtil.loadWithDefaultPlaceholder(this, this.matchItem.getGuestTeamLogo2(), ivGuestDoublesTeamLogo);
            }
            //得分
            if (this.matchItem.getMatchStatusCode() > 0) {
                llScore.setVisibility(View.VISIBLE);
                setText(tvHostScore, String.valueOf(this.matchItem.getHostTeamScore()));
                setText(tvGuestScore, String.valueOf(this.matchItem.getGuestTeamScore()));
            }
            // Finished or not-started matches hide the game-score row. The living branch below can
            // show it again.
            if (isFinishedStatus(bean.getMatchStatusCode(), bean.getMatchStatus()) || isNotStartedStatus(bean.getMatchStatusCode(), bean.getMatchStatus())) {
                setVisibility(scoreLayout, View.INVISIBLE);
            }
            setText(tvGuestGameScore, this.matchItem.getGuestGameScore());
            setText(tvHostGameScore, this.matchItem.getHostGameScore());
            setScoreVisible(true);
            // side 1 marks the host as serving, 2 the guest, and any other value marks neither.
            if (bean.isMatchLiving()) {
                //滚球
                if (bean.getSide() == 1) {
                    setVisibility(ivHostServe, View.VISIBLE);
                    setVisibility(ivGuestServe, View.INVISIBLE);
                } else if (bean.getSide() == 2) {
                    setVisibility(ivHostServe, View.INVISIBLE);
                    setVisibility(ivGuestServe, View.VISIBLE);
                } else {
                    setVisibility(ivHostServe, View.INVISIBLE);
                    setVisibility(ivGuestServe, View.INVISIBLE);
                }
                setVisibility(tvLive, View.VISIBLE);
                setVisibility(scoreLayout, View.VISIBLE);
            }

            // Animation needs the global config switch and the match's own flag. Video needs the
            // league-specific switch and the match flag. updateMediaVisibility may still drop
            // video by status.
            updateMediaVisibility(MatchTennisballConfig.isAnimLiveEnabled() && this.matchItem.isHasAnimLive(),
                    MatchTennisballConfig.isVideoLiveEnabled(this.matchItem.leagueId) && this.matchItem.isHasVideoLive());
            Logan.log("直播地址:", "flv格式:" + bean.getLiveFlvUrl() + "===\n  M3u8格式:" + bean.getLiveM3u8Url());
            refreshMatchInfo();
            // The inner check matters: only a match flagged unstarted gets the countdown logic.
            // One that is merely in a not-started status code keeps its score views.
            if (this.matchItem.isMatchUnStarted()
                    || isNotStartedStatus(bean.getMatchStatusCode(), bean.getMatchStatus())) {
                if (this.matchItem.isMatchUnStarted()) {
                    long matchTimeMillis = this.matchItem.getMatchTime();
                    long nowTimeMillis = new Date().getTime();
                    long millis = matchTimeMillis - nowTimeMillis;
                    // A countdown starts only when kickoff lies within the next 24 hours,
                    // 86,400,000 ms. Example: 3 hours ahead starts it. Two days ahead, or a time
                    // already past, shows the no-start text instead.
                    if (millis > 0 && millis < 24 * 60 * 60 * 1000L) {

                        startCountdown(this.matchItem.getMatchTime());
                    } else {
                        setScoreVisible(false);
                    }
                }
            }
            if (this.matchItem.isMatchLiving()) {
                if (!TextUtils.isEmpty(this.matchItem.getMatchStatusDesc())) {
                    setStatusText(this.matchItem.getMatchStatusDesc());
                }
            }
        }
    }

    /**
     * Status id 1 is enough. Otherwise the code decides, so code 404 with status 2 still counts as
     * not started.
     */
    private boolean isNotStartedStatus(int statusCode, int statusId) {
        if (statusId == 1) {
            return true;
        }
        return LIVE_STATUSES.contains(statusCode);
    }

    /**
     * Finished means code 100, code 43 or status id 3, checked in that order.
     */
    private boolean isFinishedStatus(int code, int s) {
        if (code == 100 || s == 3 || code == 43) {
            return true;
        }
        return false;
    }


    @Override
    public int getSportType() {
        // Sport code 5 is also passed to getSCString, ImPsParser.setCodeRange and IndexParams.
        return 5;
    }

    @Override
    public void onBackPressed() {
        if (handleBack()) {
            return;
        }
        super.onBackPressed();
    }

    private boolean isLivingOrFinished() {
        return null != matchItem && (matchItem.isMatchLiving() || matchItem.isMatchFinished());
    }

    /**
     * Last recorded game score whose point sum rose. It stays null until the first score push with
     * a usable flag arrives while the match is not finished.
     */
    private PsScore lastPsScore = null;

    private void applyTennisballScore(TennisballScore score) {
        // Pushes for another match, or arriving after the activity is stopped or before matchItem
        // is set, are ignored.
        if (null != matchItem && !paused && matchItem.getMatchId() == score.getMatchId()) {
            // The diff must read matchItem's game scores before lines 568–569 overwrite them with
            // the pushed ones. Moved below them, it would compare the new score with itself.
            List<Integer> result = computeScoreDiff(
                    parseScore(matchItem.getHostGameScore()), parseScore(score.getHostGameScore()),
                    parseScore(matchItem.getGuestGameScore()), parseScore(score.getGuestGameScore()));
            // Flag 0 means no point went up, or a reset. Then nothing is recorded, but the pushed
            // scores below are still applied.
            int flag = result.get(2);
            if (flag > 0) {
                // Matches at status 3 or code 100 record no new point.
                if (matchItem.getMatchStatus() != 3 && matchItem.getMatchStatusCode() != 100) {
                    if (updateTotalScore(result.get(0) + result.get(1))) {
                        // The constructor gets guest points before host points, then whether the
                        // host scored and the sum. lastPsScore is replaced only when
                        // updateTotalScore accepted the sum.
                        PsScore s = new PsScore(result.get(1), result.get(0), matchItem.getMatchId(), flag == 1, result.get(0) + result.get(1));
                        lastPsScore = s;
                    }
                }
            }
            // Only calls setScoreVisible(true), which acts only for a live or finished match that
            // is not paused.
            refreshScoreLayout(score);
            matchItem.setHostTeamScore(score.getHostTeamScore());
            matchItem.setGuestTeamScore(score.getGuestTeamScore());
            matchItem.setGuestGameScore(score.getGuestGameScore());
            matchItem.setHostGameScore(score.getHostGameScore());
            matchItem.setSide(score.getSide());
            matchItem.setGuestCurrentDisk(String.valueOf(score.getGuestCurrentDisk()));
            matchItem.setHostCurrentDisk(String.valueOf(score.getHostCurrentDisk()));

            setText(tvGuestGameScore, score.getGuestGameScore());
            setText(tvHostGameScore, score.getHostGameScore());

            // The description is rebuilt with matchItem's played time. applyPsStatus passes 0
            // instead.
            long contmpime = matchItem.getTimePlayed();
            String ccstr = ConstantStatusCode.getSCString(matchItem.getMatchTime(),
                    matchItem.getMatchStatus(), matchItem.getMatchStatusCode(), (int) contmpime, 5);
            canPlayVideo = ConstantStatusCode.isCanPlayVideo(ccstr);
            matchItem.setMatchStatusDesc(ccstr);
            refreshMatchInfo();
            // A known server shows the game row and live tag as well. With no server, those follow
            // whether matchItem is living.
            if (score.getSide() == 1) {
                //高亮主队
                setVisibility(scoreLayout, View.VISIBLE);
                setVisibility(ivHostServe, View.VISIBLE);
                setVisibility(ivGuestServe, View.INVISIBLE);
                setVisibility(tvLive, View.VISIBLE);
            } else if (score.getSide() == 2) {
                //高亮客队
                setVisibility(scoreLayout, View.VISIBLE);
                setVisibility(ivHostServe, View.INVISIBLE);
                setVisibility(ivGuestServe, View.VISIBLE);
                setVisibility(tvLive, View.VISIBLE);
            } else {
                //没有高亮数据
                setVisibility(ivHostServe, View.INVISIBLE);
                setVisibility(ivGuestServe, View.INVISIBLE);
                if (matchItem.isMatchLiving()) {
                    setVisibility(tvLive, View.VISIBLE);
                    setVisibility(scoreLayout, View.VISIBLE);
                } else {
                    setVisibility(tvLive, View.INVISIBLE);
                    setVisibility(scoreLayout, View.INVISIBLE);
                }
            }
            if (Integer.valueOf(matchItem.getHostTeamScore()) != null) {
                llScore.setVisibility(View.VISIBLE);
                setText(tvHostScore, "" + score.getHostTeamScore());
                setText(tvGuestScore, "" + score.getGuestTeamScore());
            }
            // A push with code 100, or a match already finished, hides the game row after all the
            // steps above.
            if (score.getStatusCode() == 100 || matchItem.isMatchFinished()) {
                setVisibility(scoreLayout, View.INVISIBLE);
            }
        }
    }


    private void applyDispatchMatch(DispatchMatchBean b) {
        // The status is applied before the score. applyTennisballScore reads matchItem's status,
        // living and finished state, and these must already reflect this push.
        if (b.getMatchId() == matchId) {
            applyPsStatus(new PsStatus(b.getMatchId(), b.getSportId(), b.getMatchStatus(), b.getMatchStatusCode(), b.getMatchStatusDesc(), b.getTimePlayed()));
            applyTennisballScore(new BaseballScore(b.getHostTeamScore(), b.getGuestTeamScore(), b.getHostCurrentDisk(), b.getGuestCurrentDisk(), b.getHostGameScore(), b.getGuestGameScore(), b.getMatchId(), b.getSide(), b.getMatchStatusCode()));
        }
    }

    /**
     * 设置比分显示
     *
     * @param show true - hide the no start text and show the score when living or finished, false - show the no start text and hide the score
     */
    private void setScoreVisible(boolean show) {
        // Nothing changes while paused. Showing acts only for a live or finished match. Hiding
        // also hides the game row and shows the no-start text.
        if (paused) return;
        if (show) {
            if (isLivingOrFinished()) {
                tvNoStart.setVisibility(View.GONE);
                llScore.setVisibility(View.VISIBLE);
            }
        } else {
            tvNoStart.setVisibility(View.VISIBLE);
            llScore.setVisibility(View.INVISIBLE);
            scoreLayout.setVisibility(View.INVISIBLE);
        }
    }

    /** The header's total scores show the match's current ones. */
    private void notifyScoreUpdated() {
        if (matchItem == null || paused) return;
        setText(tvHostScore, String.valueOf(matchItem.getHostTeamScore()));
        setText(tvGuestScore, String.valueOf(matchItem.getGuestTeamScore()));
    }

    /** Shows or hides the animation (web) player. */
    private void setWebVisible(boolean visible) {
        setVisibility(webView, visible);
    }

    private boolean isFullScreen() {
        return getVideoView() != null && getVideoView().isFullScreen();
    }

    /** Back to portrait when leaving full screen, landscape when entering it. */
    private void setFullScreen(boolean full) {
        setRequestedOrientation(full ? android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                : android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * The pushed score is not read here. It only delegates to setScoreVisible(true).
     */
    private void refreshScoreLayout(TennisballScore r) {

        setScoreVisible(true);
    }

    private void applyPsStatus(PsStatus status) {
        // Pushes for another match id, or any push before matchItem is loaded, are dropped.
        if (status.getMatchId() != matchId || null == matchItem) return;
        // The stored status is derived from the pushed code. The played time is stored, but the
        // description is built with 0 played.
        matchItem.setMatchStatus(ConstantStatusCode.getMatchStatus(status.getStatusCode()));
        matchItem.setMatchStatusCode(status.getStatusCode());
        matchItem.setTimePlayed(status.getTimePlayed());
        String ccstr = ConstantStatusCode.getSCString(matchItem.getMatchTime(),
                matchItem.getMatchStatus(), matchItem.getMatchStatusCode(), 0, 5);
        canPlayVideo = ConstantStatusCode.isCanPlayVideo(ccstr);
        matchItem.setMatchStatusDesc(ccstr);
        refreshMatchInfo();
        // The branch uses the push's own status field, not the derived one. Finished keeps the
        // totals and hides the game row. Not started shows the no-start text. Anything else is
        // treated as live.
        if (isFinishedStatus(status.getStatusCode(), status.getStatus())) {
            setScoreVisible(true);
            setVisibility(scoreLayout, View.INVISIBLE);
        } else if (isNotStartedStatus(status.getStatusCode(), status.getStatus())) {
            setScoreVisible(false);
            scoreLayout.setVisibility(View.INVISIBLE);
        } else {
            //滚球
            setScoreVisible(true);
            setVisibility(scoreLayout, true);
        }
    }

    @Override
    protected void applyMatchData() {
        super.applyMatchData();
        // Any exception while binding, such as a non-numeric game score, is caught and printed.
        // The header may then be only partly filled, but the screen stays open.
        try {
            bindMatch(matchItem);
            refreshPlayers();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected String getAwayScore() {
        // Returns the guest's full name once matchItem is loaded, and otherwise the base value.
        if (null != matchItem) {
            return matchItem.getGuestTeamFullName();
        }
        return super.getAwayScore();
    }

    @Override
    protected String getHomeScore() {
        if (null != matchItem) {
            return matchItem.getHostTeamFullName();
        }
        return super.getHomeScore();
    }

    @Override
    protected String getAwayStatus() {
        // For a live or finished match, returns whatever total the header currently shows, not a
        // value from matchItem.
        if (null != matchItem && (matchItem.isMatchLiving() || matchItem.isMatchFinished())) {
            return tvGuestScore.getText().toString();
        }
        return super.getAwayStatus();
    }

    @Override
    protected String getHomeStatus() {
        if (null != matchItem && (matchItem.isMatchLiving() || matchItem.isMatchFinished())) {
            return tvHostScore.getText().toString();
        }
        return super.getHomeStatus();
    }

    //    每个分类设置各自的占位图
    @Override
    protected int getHeaderImageRes() {
        return R.mipmap.oy2;
    }


    @Override
    protected void addLiveEventBusObserve() {
        super.addLiveEventBusObserve();

        // The code range for sport 5 and this match is set before subscribing. The observers are
        // tied to this activity's lifecycle.
        ImPsParser.setCodeRange(5, matchId);
        LiveEventBus.get("status_tennisball_single", PsStatus.class)
                .observe(RConActivity.this, statusObserver);
        LiveEventBus.get("score_tennisball_single", TennisballScore.class)
                .observe(RConActivity.this, scoreObserver);
        LiveEventBus.get("KEY_DISPATCH_MATCH_PUSH_EVENT", DispatchMatchBean.class)
                .observe(RConActivity.this, dispatchObserver);
    }

    @Override
    public View getHeaderView() {
        return llMatchDetailHeader;
    }

    @Override
    public View getStatusBarSecondary() {
        return llBottomContainer;
    }

    @Override
    protected RelativeLayout getVideoLayout() {
        return findViewById(R.id.gY0);
    }

    @Override
    protected MatchWebView getWebView() {
        return webView;
    }


    @Override
    protected void setupTabs() {
        // Titles and fragments are added in pairs, so tab positions line up. The order is outs,
        // chat, anchor, statistics, index. Statistics is always present, and the others depend on
        // config switches.
        tabTitles.clear();
        pagerAdapter = new CommonFragmentLeakStateAdapter(getSupportFragmentManager(), tabTitles);

        // 赛事资料tab
        if (MatchTennisballConfig.isOutsTabEnabled()) {
            tabTitles.add(AppUtils.getStringById(R.string.ba));
            pagerAdapter.addFragment(TennisMatchOutsFragment.newInstance(matchItem));
        }
        // 聊天室tab
        if (MatchTennisballConfig.isChatTabEnabled()) {
            tabTitles.add(AppUtils.getStringById(R.string.ky));
            pagerAdapter.addFragment(MatchLiveChatFragment.newInstance(String.valueOf(getMatchId()),
                    liveRoomParams));
        }
        // 主播说
        if (MatchTennisballConfig.isAnchorTabEnabled()) {
            tabTitles.add("直播");
            pagerAdapter.addFragment(AnchorThisFragment.newInstance(getMatchId(), ""));
        }
        // 技术统计tab
        tabTitles.add(AppUtils.getStringById(R.string.ku));
        pagerAdapter.addFragment(TennisMatchStatisticsFragment.newInstance(matchItem));
        // 指数tab
        if (MatchTennisballConfig.isIndexTabEnabled()) {
            // The index tab gets the match id as a string and sport type 5. The kickoff time is
            // added only when matchItem is loaded.
            tabTitles.add(StringChartEncrypt.indexTabTitle);
            IndexParams indexParams = new IndexParams();
            indexParams.setMatchId("" + matchId);
            indexParams.setMatchType(5);
            if (matchItem != null) {
                indexParams.setMatchTime(matchItem.getMatchTime());
            }
            pagerAdapter.addFragment(IndexFragment.newInstance(indexParams, matchItem));
        }
    }

}
