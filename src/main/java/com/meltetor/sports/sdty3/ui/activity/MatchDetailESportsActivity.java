/*
 * Runs an e-sports match detail screen: a collapsing header with teams, scores and a countdown, a
 * tab pager of fragments supplied by subclasses, and in-place live video or animation playback
 * that can move into a picture-in-picture window when the screen pauses. Match data arrives
 * through CommonMatchVM LiveData observers, which keep it in the shared matchInfo field and then
 * rebuild the tabs, extended header, team views and status views. A 30-second bus event reloads
 * matches that have not started or are in progress. Live playback picks its stream from numbered
 * push URLs, a Twitch resolution list or a getBliveUrl source, then chooses the IJK or ExoPlayer
 * engine. The flags webShowing, playerShowing, pendingResume and pipActive carry playback state
 * between onPause, onResume and back handling.
 */
package com.meltetor.sports.sdty3.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bfw.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.dueeeke.videocontroller.LivePIPController;
import com.dueeeke.videocontroller.StandardVideoController;
import com.dueeeke.videocontroller.component.CompleteView;
import com.dueeeke.videocontroller.component.match.MatchErrorView;
import com.dueeeke.videocontroller.component.match.MatchGestureView;
import com.dueeeke.videocontroller.component.match.MatchLiveControlView;
import com.dueeeke.videocontroller.component.match.MatchPrepareView;
import com.dueeeke.videocontroller.component.match.MatchTitleView;
import com.dueeeke.videocontroller.component.match.MatchWatermarkView;
import com.dueeeke.videoplayer.controller.BaseVideoController;
import com.dueeeke.videoplayer.exo.ExoMediaPlayerFactory;
import com.dueeeke.videoplayer.ijk.IjkPlayerFactory;
import com.dueeeke.videoplayer.player.DKVideoView;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.meltetor.sports.base.ScreenUtils;
import com.meltetor.sports.base.manager.PCLiveAnimationFragment;
import com.meltetor.sports.baselib.data.MatchEnum;
import com.meltetor.sports.baselib.data.MatchItem;
import com.meltetor.sports.baselib.data.MatchSurvey;
import com.meltetor.sports.baselib.utils.AppUtils;
import com.meltetor.sports.baselib.utils.StringParser;
import com.meltetor.sports.baselib.utils.ViewUtils;
import com.meltetor.sports.baselib.widget.placeholder.PlaceholderView;
import com.meltetor.sports.cast.engine.DeviceListDialog;
import com.meltetor.sports.cast.engine.DlnaManager;
import com.meltetor.sports.common.api.encrypt.StringChartEncrypt;
import com.meltetor.sports.common.base.BaseDialogFragment;
import com.meltetor.sports.common.baseapp.AppContext;
import com.meltetor.sports.common.data.bean.MatchInfo;
import com.meltetor.sports.common.data.bean.TwitchBean;
import com.meltetor.sports.common.dialog.CommonTipSingleDialog;
import com.meltetor.sports.common.dialog.PromptDialog;
import com.meltetor.sports.common.livedata.LiveDataObserver;
import com.meltetor.sports.common.livedata.LiveDataResult;
import com.meltetor.sports.common.manager.LoginManager;
import com.meltetor.sports.common.manager.VideoPlayManager;
import com.meltetor.sports.common.manager.levitation.FloatWindowManager;
import com.meltetor.sports.common.manager.levitation.FloatWindowManagerMatch;
import com.meltetor.sports.common.manager.levitation.LivePIPViewMatch;
import com.meltetor.sports.common.manager.levitation.PIPManagerMatch;
import com.meltetor.sports.common.manager.levitation.suspension.SuspensionData;
import com.meltetor.sports.common.manager.levitation.suspension.SuspensionManager;
import com.meltetor.sports.common.manager.levitation.suspension.SuspensionWindow;
import com.meltetor.sports.common.utils.ErrorUtil;
import com.meltetor.sports.common.utils.JsonUtil;
import com.meltetor.sports.common.utils.NavigationUtils;
import com.meltetor.sports.common.utils.OnMultiClickListener;
import com.meltetor.sports.common.utils.SpUtil;
import com.meltetor.sports.common.utils.TimeUtil;
import com.meltetor.sports.common.vm.CommonMatchVM;
import com.meltetor.sports.common.webview.MatchWebView;
import com.meltetor.sports.common.widget.bubble.EasyPopup;
import com.meltetor.sports.common.widget.dialog.ChoiceDialog;
import com.meltetor.sports.common.widget.dialog.VideoDialog;
import com.meltetor.sports.common.widget.dialog.VideoTwitchDialog;
import com.meltetor.sports.launcher.entity.LiveRoomParams;
import com.meltetor.sports.launcher.entity.MatchLiveParams;
import com.meltetor.sports.manager.VibratorManager;
import com.meltetor.sports.routerApi.IReportProvider;
import com.meltetor.sports.sdty3.R;
import com.meltetor.sports.sdty3.base.BaseESportsActivity;
import com.meltetor.sports.sdty3.manager.ESportPushManager;
import com.meltetor.sports.sdty3.model.MatchStatus;
import com.meltetor.sports.sdty3.ui.adapter.CommonVpStateAdapter;
import com.meltetor.sports.sdty3.ui.dialog.MatLActivity;
import com.meltetor.sports.sdty3.vm.MatchListVM;
import com.meltetor.sports.sdty3.widget.MatchExtHeaderLayout;
import com.meltetor.sports.utils.BeanUtil;
import com.meltetor.sports.utils.CustomCountDownTimer;
import com.meltetor.sports.utils.DpUtil;
import com.meltetor.sports.utils.NumUtil;
import com.meltetor.sports.utils.TempDataHolder;
import com.meltetor.sports.utils.WinUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Subclasses fill tabTitles and pageFragments in loadTabs and choose the match type, player type
 * and whether the live and animation entries may appear. The tab pager is built only when both
 * lists are non-empty and the same size.
 */
public abstract class MatchDetailESportsActivity extends BaseESportsActivity {

    private View animationContainer;
    private SlidingTabLayout tabLayout;

    private ViewPager viewPager;
    private FrameLayout webContainer;
    private AppBarLayout appBarLayout;
    /**
     * Hosts videoView while live video plays. initView gives it the same LayoutParams instance as
     * webView, so both are sized to the 16:9 area.
     */
    protected FrameLayout videoContainer;

    protected DKVideoView videoView;
    /**
     * Last animation URL loaded into webView. onPause hands it to the picture-in-picture view so
     * the small window can load the same animation.
     */
    private String animationUrl;
    /**
     * URL most recently given to the player by setupPlayer. The cast device dialog plays this URL,
     * and when it is empty the cast button only shows a toast.
     */
    private String currentPlayUrl;

    private MatchWebView webView;
    private StandardVideoController videoController;
    /** 更多菜单弹窗 */
    private EasyPopup popup;
    private MatchLiveControlView liveControlView;
    private ViewGroup popupContentView;
    private MatchTitleView titleView;
    private ImageView followButton;
    private ConstraintLayout headerLayout;
    private Toolbar toolbar;
    /** 扩展头部容器 */
    private FrameLayout extHeaderContainer;
    private PlaceholderView placeholderView;
    private CollapsingToolbarLayout collapsingToolbar;
    /** 扩展头部布局 */
    private MatchExtHeaderLayout extHeaderLayout;
    private CommonMatchVM matchVM;
    private MatchListVM matchListVM;
    private IReportProvider reportProvider;
    protected LiveRoomParams liveRoomParams;
    private String matchId;

    private String battleId;
    /** 当前赛事详情 */
    private MatchInfo matchInfo;
    /**
     * Object most recently passed to bindMatchInfo. It is the same object as matchInfo after the
     * first load. Later loads copy fields into matchInfo but replace this reference.
     * isVideoPlaying reads this field, and the league list screen receives it.
     */
    private MatchInfo lastMatchInfo;
    protected TextView hostPercentView;
    protected TextView awayPercentView;
    protected ProgressBar progressBar;

    /** 视图绑定 */
    private ImageView hostLogoLarge;
    private ImageView awayLogoLarge;
    private ImageView closeButton;
    private ImageView pipIcon;
    private ImageView hostLogoSmall;
    private ImageView awayLogoSmall;
    private ImageView suspensionIcon;
    private ImageView moreButton;
    private TextView hostScoreLarge;
    private TextView awayScoreLarge;
    private TextView hostNameView;
    private TextView awayNameView;
    private TextView leagueNameView;
    private TextView matchTimeView;
    private TextView statusView;
    private TextView countdownView;
    private TextView vsView;
    private TextView hostScoreSmall;

    private TextView awayScoreSmall;
    private TextView vsSmall;

    private LinearLayout animationEntry;
    private LinearLayout liveEntry;
    private LinearLayout actionLayout;
    /**
     * Created on the thread that builds the activity. It posts the 30-second refresh, the 200 ms
     * back follow-up and the 500 ms restore from the small window.
     */
    private final Handler handler = new Handler();

    /**
     * Height given to the pager on the default page: contentHeight minus scrollOffset, updated
     * whenever the app bar moves.
     */
    private int pagerHeight = 0;
    /**
     * Height of the content root minus the app bar height, measured after layout in
     * updateContentHeight.
     */
    private int contentHeight = 0;
    /**
     * Index of the selected tab, kept in sync by onPageSelected and posted on the event bus when
     * scrolling settles.
     */
    private int currentPageIndex = 0;
    /**
     * Only the page at this index gets the computed pagerHeight; every other page uses
     * MATCH_PARENT. setupViewPager resets it to 1.
     */
    private int defaultPageIndex = 1;
    /**
     * Last vertical offset from the app bar listener. It is zero when expanded and negative as the
     * bar collapses.
     */
    private int scrollOffset = 0;
    protected final List<String> tabTitles = new ArrayList<>();
    protected final List<Fragment> pageFragments = new ArrayList<>();
    /**
     * Set at the end of onPause past the match check, and cleared in onResume after that method
     * has closed any small window and restored the web or video view.
     */
    boolean pendingResume = false;
    /**
     * Set only when the activity is opened without a matchId extra. The first match load then
     * restores the video or animation that the small window was showing.
     */
    MatchLiveParams liveParams;
    /**
     * -1 until a stream is chosen. Values 0, 1 and 2 select pushUrl1, pushUrl2 and pushUrl3 in
     * setupPlayer, and 0 also forces the IJK engine.
     */
    protected int videoSourceIndex = -1;
    /**
     * Chosen Twitch stream URL. Empty means setupPlayer has not auto-picked a resolution yet. Once
     * set, later plays keep this choice until the resolution dialog changes it.
     */
    private String twitchUrl = "";
    /**
     * True while the animation web view is the active playback surface. onPause, onResume and back
     * handling read it.
     */
    private boolean webShowing = false;
    /**
     * True after playLiveVideo has shown the player. onResume restarts playback only when this is
     * set and the video view is visible.
     */
    private boolean playerShowing = false;
    private View dayLabelLeft;
    private View dayLabelRight;
    private MatchSurvey surveyData;
    /**
     * Zero means not generated yet. getRandomUserId fills it once and returns the same value
     * afterwards.
     */
    private int randomId;
    private View detailContainer;
    /**
     * Key for picture-in-picture windows: the room params' match id joined by string concatenation
     * with its room record id. It is built in bindMatchInfo, so it is null until the first match
     * load.
     */
    private String pipKey;
    /**
     * Set when onPause moves the video into the small window. The delayed check in onBackClick
     * reads it so the detail view is not forced back while the video plays in the window.
     */
    boolean pipActive;
    /**
     * JSON of today's other matches in the same league. MatLActivity receives it through
     * TempDataHolder instead of the intent.
     */
    private String matchItemsJson;
    private List<MatchItem> matchItems;
    /**
     * Posted 30 seconds after a finished match starts buffering or playing. When it runs, it
     * returns to the detail view only if the match status has changed to MATCHING by then. It
     * catches and prints any exception, so a late run after teardown does not crash.
     */
    private final Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                if (!isFinishing()) {
                    if (matchInfo != null) {
                        if (matchInfo.getStatus() == MatchStatus.MATCHING.code) {
                            showDetailView();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * Both callbacks re-render through updateCountdown using the current matchInfo field, not a
     * value captured at start. Refreshed data therefore shows on the next tick, and the last call
     * at finish switches the header to scores once the time has passed.
     */
    private final CustomCountDownTimer countDownTimer = new CustomCountDownTimer() {
        @Override
        protected void onFinish() {
            super.onFinish();
            updateCountdown(matchInfo);
        }

        @Override
        protected void onTick(long millisUntilFinished) {
            super.onTick(millisUntilFinished);
            updateCountdown(matchInfo);
        }
    };

    /**
     * Sends matchId to the report provider with the fixed code 7. It does nothing when the ARouter
     * lookup in initData returned no provider.
     */
    private void reportMatch(View view) {
        if (reportProvider != null) {
            reportProvider.report(matchId + "", 7);
        }
    }

    /**
     * The raw List holds TwitchBean items from getTwitchLiveUrl. It stores the chosen URL and
     * label, then setupPlayer restarts playback because the URL differs from the player's current
     * one.
     */
    private void selectTwitchStream(List twitchBeans, int position) {
        twitchUrl = ((TwitchBean) twitchBeans.get(position)).url;
        liveControlView.setDefinitionTxt(((TwitchBean) twitchBeans.get(position)).resolution);
        setupPlayer();
    }

    /**
     * Index 0 plays pushUrl1, which also makes setupPlayer use the IJK engine. The dialog is
     * dismissed after playback starts.
     */
    private void playPrimaryStream(VideoDialog dialog) {
        videoSourceIndex = 0;
        playLiveVideo();
        dialog.dismiss();
    }

    private void playChineseHdStream(VideoDialog dialog) {
        videoSourceIndex = 1;
        playLiveVideo();
        dialog.dismiss();
    }

    private void playEnglishHdStream(VideoDialog dialog) {
        videoSourceIndex = 2;
        playLiveVideo();
        dialog.dismiss();
    }

    /**
     * Static because it only needs the dialog. It is used for the cancel item of the source
     * dialog.
     */
    private static void closeDialog(VideoDialog dialog) {
        dialog.dismiss();
    }

    /**
     * Not logged in opens the login route for a result with request code 3000. Otherwise hasFollow
     * 0 calls loadVote, whose voteData success sets hasFollow to 1, and any other value calls
     * loadOdds, whose oddsData success sets it to 0. matchInfo must be non-null; onFollowIconClick
     * checks that.
     */
    private void toggleFollow() {
        if (!LoginManager.isLogin()) {
            ARouter.getInstance()
                    .build("/USER/LoginRegisterActivity")
                    .navigation(getSelfActivity(), 3000);
        } else {
            if (matchInfo.getHasFollow() == 0) {
                matchVM.loadVote(matchInfo.getMatchType(), matchId);
            } else {
                matchVM.loadOdds(matchInfo.getMatchType(), matchId);
            }
        }
    }

    /**
     * Opens the league match list only when there is stored JSON, the header is fully expanded
     * (title alpha exactly 1) and the parsed list is not empty. Before launching, it switches the
     * title's end icon.
     */
    private void openLiveList() {
        if (!TextUtils.isEmpty(matchItemsJson) && leagueNameView.getAlpha() == 1.0f) {
            if (!JsonUtil.parseList(matchItemsJson, MatchItem.class).isEmpty()) {
                leagueNameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ofw, 0);

                Intent intent = new Intent(this, MatLActivity.class);
                intent.putExtra("matchInfo", lastMatchInfo);
                TempDataHolder.setData(matchItemsJson);
                startActivity(intent);
            }
        }
    }

    /**
     * Fills the header from freshly delivered data and requests today's matches for the same
     * league. The response arrives later in the matchList observer, which rewrites matchItems.
     */
    private void bindMatchInfo(MatchInfo info) {
        if (info == null) {
            return;
        }
        matchListVM.loadTodayMatches(getMatchType().code, info.getLeagueId());
        lastMatchInfo = info;
        leagueNameView.setText(info.getLeagueName());
        // matchItems still holds the previous response here. On the first load it is null, so the
        // icon appears only after the matchList observer runs.
        if (matchItems != null && matchItems.size() > 0) {
            leagueNameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ofs, 0);
        }

        // Combines the formatted start time with a best-of suffix. For example, getBo "3" appends
        // "  BO3", and a zero match time leaves just "  BO3".
        String matchTime = "";
        if (info.getMatchTime() > 0) {
            matchTime = TimeUtil.formatTime(info.getMatchTime(), "yyyy-MM-dd  HH:mm");
        }
        if (!TextUtils.isEmpty(info.getBo())) {
            matchTime += "  BO" + info.getBo();
        }
        matchTimeView.setText(matchTime);

        Glide.with(getSelfActivity())
                .load(info.getHostLogo())
                .into(hostLogoLarge);
        Glide.with(getSelfActivity())
                .load(info.getAwayLogo())
                .into(awayLogoLarge);
        hostNameView.setText(info.getHostName());
        awayNameView.setText(info.getAwayName());
        Glide.with(getSelfActivity())
                .load(info.getHostLogo())
                .into(hostLogoSmall);
        Glide.with(getSelfActivity())
                .load(info.getAwayLogo())
                .into(awayLogoSmall);
        // 关注图标
        if (followButton != null) {
            followButton.setSelected(info.getHasFollow() == 1);
        }

        // liveRoomParams was created in initVM, so this needs initVM to have run before any data
        // arrives.
        pipKey = liveRoomParams.getMatchId() + liveRoomParams.getRoomRecordId();
    }

    /**
     * 根据比赛状态，构造动态拼接上去的View子View，展示扩展赛事信息
     */
    private void updateExtHeader() {
        // Needs both the container and data. MATCHING creates one MatchExtHeaderLayout and keeps
        // it across refreshes. Any other status removes it and nulls the reference, so a later
        // switch back to MATCHING builds a fresh one.
        if (extHeaderContainer == null || matchInfo == null) {
            return;
        }
        if (matchInfo.getStatus() == MatchStatus.MATCHING.code) {
            if (extHeaderLayout == null) {
                extHeaderLayout = new MatchExtHeaderLayout(this);
                // Adds the view only to an empty container. The header size changes, so the app
                // bar height is measured again after layout.
                if (extHeaderContainer.getChildCount() == 0) {
                    extHeaderContainer.addView(extHeaderLayout);
                    refreshAppBarHeight();
                }
            }
        } else {
            if (extHeaderContainer.getChildCount() > 0) {
                extHeaderContainer.removeAllViews();
                refreshAppBarHeight();
            }

            extHeaderLayout = null;
        }
        if (extHeaderLayout != null) {
            extHeaderLayout.setData(matchInfo);
        }
    }

    /**
     * 替换Fragment
     */
    private void replaceFragment(Fragment fragment, int containerId, String tag) {
        // The commit allows state loss, so this can run after the activity state has been saved.
        // Any exception is printed and swallowed.
        try {
            // An existing fragment with the same tag is removed in the same transaction, so
            // repeated calls with one tag leave a single instance in the container.
            FragmentManager fm = getSupportFragmentManager();
            Fragment currentFragment = fm.findFragmentByTag(tag);

            FragmentTransaction transaction = fm.beginTransaction();
            if (currentFragment != null) {
                transaction.remove(currentFragment);
            }

            transaction.add(containerId, fragment, tag);
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据比赛状态更新比分与状态显示
     */
    private void updateStatusView(MatchInfo info) {
        // Also updates the live and animation entries first. typeOfValue maps the raw status code,
        // and unknown codes fall to the default branch, which shows the status description and
        // "VS" without scores.
        if (info == null) {
            return;
        }
        updateActionVisibility(info);
        MatchStatus status = MatchStatus.typeOfValue(info.getStatus());
        String hostScore = info.getHostScore();
        String awayScore = info.getAwayScore();
        switch (status) {
            // Not started: updateCountdown decides between countdown text and scores from the
            // start time.
            case UN_START: // 未开始：显示倒计时
                updateCountdown(info);
                break;
            case MATCHING: // 进行中：显示比分，倒计时隐藏
                dayLabelLeft.setVisibility(View.INVISIBLE);
                dayLabelRight.setVisibility(View.INVISIBLE);
                statusView.setVisibility(View.INVISIBLE);
                countdownView.setVisibility(View.INVISIBLE);

                hostScoreLarge.setVisibility(View.VISIBLE);
                awayScoreLarge.setVisibility(View.VISIBLE);
                vsView.setVisibility(View.VISIBLE);
                vsView.setText("-");
                hostScoreLarge.setText(hostScore);
                awayScoreLarge.setText(awayScore);
                vsSmall.setText("-");
                hostScoreSmall.setText(hostScore);
                awayScoreSmall.setText(awayScore);
                break;
            case FINISH: // 已结束：显示比分，“完”号

                dayLabelLeft.setVisibility(View.INVISIBLE);
                dayLabelRight.setVisibility(View.INVISIBLE);
                statusView.setVisibility(View.VISIBLE);
                countdownView.setVisibility(View.INVISIBLE);

                hostScoreLarge.setVisibility(View.VISIBLE);
                awayScoreLarge.setVisibility(View.VISIBLE);
                vsView.setVisibility(View.VISIBLE);
                vsView.setText("-");
                hostScoreLarge.setText(hostScore);
                awayScoreLarge.setText(awayScore);
                vsSmall.setText("-");
                hostScoreSmall.setText(hostScore);
                awayScoreSmall.setText(awayScore);
                // 完号
                statusView.setText("完");
                break;
            // Covers every status besides not started, in progress and finished, for example
            // cancelled. The large and small VS labels read "VS" and scores are hidden.
            default:
                // 其他赛事状态：vs可见，倒计时隐藏
                dayLabelLeft.setVisibility(View.INVISIBLE);
                dayLabelRight.setVisibility(View.INVISIBLE);
                statusView.setVisibility(View.VISIBLE);
                countdownView.setVisibility(View.INVISIBLE);

                hostScoreLarge.setVisibility(View.INVISIBLE);
                awayScoreLarge.setVisibility(View.INVISIBLE);
                vsView.setVisibility(View.VISIBLE);

                statusView.setText(status.desc);
                vsView.setText("VS");
                vsSmall.setText("VS");
                break;
        }
    }

    /**
     * Toggles this match in the floating window list. It needs overlay permission and loaded data.
     * If the match is already listed, it is removed. A sixth entry is refused with a dialog whose
     * close opens the existing list. A successful add ends the activity.
     */
    private void onSuspensionClick() {
        if (!SuspensionWindow.checkPermission(this)) {
            return;
        }
        if (matchInfo == null) {
            return;
        }
        // 如果已经加到了
        if (SuspensionManager.getInstance().contains(String.valueOf(matchInfo.getMatchId()))) {
            // Entries are keyed by the match id as a string, the same key contains and add use.
            SuspensionManager.getInstance().remove(String.valueOf(matchInfo.getMatchId()));
            suspensionIcon.setImageResource(R.drawable.l5a);
            return;
        }

        // 如果数量已经到了5个
        if (SuspensionManager.getInstance().size() >= 5) {
            // The limit is checked before adding, so the list never grows past five through this
            // method.
            CommonTipSingleDialog dialog = new CommonTipSingleDialog(MatchDetailESportsActivity.this, "浮窗已满，清理后继续新增");
            dialog.setOnCloseListener(new CommonTipSingleDialog.OnCloseListener() {
                @Override
                public void onClose(Dialog dialog, boolean confirm) {
                    SuspensionWindow.getInstance().showList();
                }
            });
            dialog.show();
            return;
        }
        // The saved entry carries the host logo, a "host VS away" title, a type code from
        // getReportType and the time of adding.
        SuspensionData data = new SuspensionData(
                String.valueOf(matchInfo.getMatchId()),
                matchInfo.getHostLogo(),
                matchInfo.getHostName() + " VS " + matchInfo.getAwayName(),
                getReportType(),
                System.currentTimeMillis()
        );
        SuspensionManager.getInstance().add(data);
        suspensionIcon.setImageResource(R.drawable.l5r);
        // The activity closes right after a successful add.
        finish();
    }

    private void initShareScreen() {
        // 检查投屏按钮是否可用，如果可用则设置点击监听器
        if (titleView != null && titleView.getShareSreenView() != null) {
            // DlnaManager is initialised here, so the selected state reflects whether a cast
            // session for this match id is active.
            DlnaManager.getInstance().init();
            titleView.getShareSreenView().setSelected(DlnaManager.getInstance().isConnected() &&
                    DlnaManager.getInstance().isCasting(matchId + ""));
            // 首次点击时挂上真正的投屏点击处理并执行
            titleView.getShareSreenView()
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View outerView) {
                            // The first click installs the real handler and replays the click
                            // through performClick, so the user sees no missed tap.
                            titleView.getShareSreenView()
                                    .setOnClickListener(new View.OnClickListener() {
                                        private long lastClickTime;

                                        @Override
                                        public void onClick(View view) {
                                            // Clicks less than 800 ms after the previous accepted
                                            // one are ignored. For example, clicks at 0 and 500 ms
                                            // run once, and a third at 900 ms runs again.
                                            if (System.currentTimeMillis() - lastClickTime < 800) {
                                                return;
                                            }
                                            lastClickTime = System.currentTimeMillis();
                                            // Full screen is left before any dialog so it shows in
                                            // portrait.
                                            exitFullScreen();
                                            // 如果投屏已经选中，则显示确认关闭投屏的对话框
                                            if (titleView.getShareSreenView()
                                                    .isSelected()) {
                                                ChoiceDialog choiceDialog = new ChoiceDialog(MatchDetailESportsActivity.this, "关闭投屏?");
                                                choiceDialog.setSureOrCancelListener(new ChoiceDialog.SureOrCancelListener() {
                                                    @Override
                                                    public void cancel() {
                                                        choiceDialog.dismiss();
                                                    }

                                                    @Override
                                                    public void sure() {
                                                        choiceDialog.dismiss();
                                                        DlnaManager.getInstance()
                                                                .stopCast();
                                                    }
                                                });
                                                choiceDialog.show();
                                                return;
                                            }
                                            // 如果播放链接为空，则显示提示信息
                                            if (TextUtils.isEmpty(currentPlayUrl)) {
                                                ToastUtils.showRes(R.string.hm);
                                            }
                                            // 否则显示投屏设备列表
                                            else {
                                                // Starts casting the URL the player was last given,
                                                // tagged with this match id.
                                                new DeviceListDialog().setData(currentPlayUrl, matchId + "")
                                                        .show(getSupportFragmentManager());
                                            }
                                        }
                                    });
                            outerView.performClick();
                        }
                    });
        }
    }

    /**
     * Shows either a countdown or scores depending on how far away the start time is. A zero start
     * time leaves the views untouched.
     */
    private void updateCountdown(MatchInfo info) {
        if (info == null) {
            return;
        }
        if (info.getMatchTime() != 0) {
            long now = System.currentTimeMillis();
            // Whole seconds until the start, truncated. For example, 1500 ms ahead gives 1, which
            // still counts down, and 900 ms ahead gives 0.
            long diff = (info.getMatchTime() - now) / 1000;

            // At or past the start time it shows scores instead, without waiting for the status to
            // change.
            if (diff < 1) {
                hostScoreLarge.setVisibility(View.VISIBLE);
                awayScoreLarge.setVisibility(View.VISIBLE);
                vsView.setVisibility(View.VISIBLE);

                dayLabelLeft.setVisibility(View.INVISIBLE);
                dayLabelRight.setVisibility(View.INVISIBLE);
                statusView.setVisibility(View.INVISIBLE);
                countdownView.setVisibility(View.INVISIBLE);
                String hostScore = info.getHostScore();
                String awayScore = info.getAwayScore();

                vsView.setText("-");
                hostScoreLarge.setText(hostScore);
                awayScoreLarge.setText(awayScore);
                return;
            }

            hostScoreLarge.setVisibility(View.INVISIBLE);
            awayScoreLarge.setVisibility(View.INVISIBLE);
            vsView.setVisibility(View.INVISIBLE);
            countdownView.setVisibility(View.VISIBLE);

            // Splits seconds into days and clock parts. For example, diff 90061 gives days 1,
            // hours 1, minutes 1, seconds 1. The day count goes into statusView and the rest into
            // countdownView via formatTwoDigits.
            long days = diff / 86400;
            long hours = (diff % 86400) / 3600;
            long minutes = (diff % 3600) / 60;
            long seconds = diff % 60;

            String countdownText = NumUtil.formatTwoDigits(hours) + ":" + NumUtil.formatTwoDigits(minutes) + ":" + NumUtil.formatTwoDigits(seconds);

            if (days > 0) {
                statusView.setVisibility(View.VISIBLE);
                dayLabelLeft.setVisibility(View.VISIBLE);
                dayLabelRight.setVisibility(View.VISIBLE);
                statusView.setText(days + "天");
            } else {
                statusView.setVisibility(View.INVISIBLE);

                dayLabelLeft.setVisibility(View.INVISIBLE);
                dayLabelRight.setVisibility(View.INVISIBLE);
            }

            // 显示倒计时文字：格式为 hh:mm:ss
            countdownView.setText(countdownText);

            // Data from timed refreshes never starts the timer. It only re-renders, so a running
            // timer is not restarted with a new duration.
            if (info.isTimeRefresh()) {
                return;
            }

            // Starts only when the timer reports state 0. The remaining time is rounded down to
            // whole seconds and ticks every second.
            if (countDownTimer.getState() == 0) {
                countDownTimer.setMillisInFuture(diff * 1000);
                countDownTimer.setCountDownInterval(1000);
                countDownTimer.start();
            }
        }
    }

    /* 设置滚动 Flag */
    private void setToolbarScrollable(boolean scrollable) {
        // Scroll, exit-until-collapsed and snap let the header collapse while the detail page
        // shows. Zero flags pin the app bar while video or animation covers it.
        if (collapsingToolbar == null) {
            return;
        }

        AppBarLayout.LayoutParams layoutParams = (AppBarLayout.LayoutParams) collapsingToolbar.getLayoutParams();
        if (scrollable) {
            layoutParams.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL
                    | AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED
                    | AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP);
        } else {
            layoutParams.setScrollFlags(0);
        }
        collapsingToolbar.setLayoutParams(layoutParams);
    }

    /**
     * 设置滚动位置，并调整ViewPager高度
     */
    private void updatePagerHeight() {
        // verticalOffset is zero or negative, so collapsing grows the pager. For example, content
        // height 1200 and offset -300 give 1500. The pager only changes when the default page is
        // showing.
        pagerHeight = contentHeight - scrollOffset;
        if (currentPageIndex == defaultPageIndex) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) viewPager.getLayoutParams();
            params.height = pagerHeight;
            viewPager.setLayoutParams(params);
        }
    }

    /**
     * 检查赛事状态，返回是否可视频/动画播放
     */
    private boolean checkMatchAvailable(MatchInfo matchInfo, boolean showToast) {
        // In-progress and finished matches may play, and finished ones toast when showToast is
        // set. Cancelled, not started and unknown statuses refuse, with a matching toast when
        // asked.
        if (matchInfo == null) {
            return false;
        }
        MatchStatus status = MatchStatus.typeOfValue(matchInfo.getStatus());
        switch (status) {
            case MATCHING: // 进行中
                return true;
            case FINISH: // 已结束
                if (showToast) {
                    ToastUtils.show("比赛已结束");
                }
                return true;
            case CANCEL: // 已取消
                if (showToast) {
                    ToastUtils.show("比赛已取消");
                }
                return false;
            case UN_START: // 未开始
            default:
                if (showToast) {
                    ToastUtils.show("比赛未开始");
                }
                return false;
        }
    }

    /**
     * 判断当前是否可以进入浮窗播放
     */
    private boolean canEnterFloatWindow() {
        // Requires playing video on an available match, the inherited initialized flag being
        // false, and the float window manager allowing a window. isVideoPlaying asks for toasts,
        // so a finished match shows its toast whenever this is checked.
        return isVideoPlaying() && !initialized && FloatWindowManager.getInstance()
                .canFloat(getBaseContext());
    }

    /**
     * 更多按钮弹窗
     */
    private void showMorePopup(View anchor) {
        // The popup and its content view are created once and reused. The follow button is looked
        // up and rebound on every show so its selected state matches the current follow flag.
        if (popup == null) {
            popup = EasyPopup.create()
                    .setContentView(this, R.layout.ouo)
                    .setAnimationStyle(R.style.AnimationArrowRight)
                    .setFocusAndOutsideEnable(true)
                    .apply();

            popupContentView = popup.getContentView()
                    .findViewById(R.id.e5);
        }
        followButton = popupContentView.findViewById(R.id.fY);
        followButton.setOnClickListener(v -> onFollowIconClick(v));
        if (matchInfo != null && matchInfo.getHasFollow() == 1) {
            followButton.setSelected(true);
        } else {
            followButton.setSelected(false);
        }
        // 上报
        popupContentView.findViewById(R.id.fU)
                .setOnClickListener(v -> reportMatch(v));
        // Centres the popup against the anchor. For example, at 3 px per dp with a 96×96 px
        // anchor, offsetX = 54 - 48 = 6 and offsetY = (105 - 96) / 2 = 4.
        int offsetX = DpUtil.dp2px(18) - anchor.getWidth() / 2;
        int offsetY = (DpUtil.dp2px(35) - anchor.getHeight()) / 2;
        popup.showAtAnchorView(anchor, 2, 4, offsetX, offsetY);
    }

    /**
     * Returns from video or animation to the detail layout. It leaves full screen before releasing
     * the player, so the screen orientation is restored. The animation view is hidden and its flag
     * cleared. The refresh runnable, onBackClick and the web view back listener all come here.
     */
    final void showDetailView() {
        headerLayout.setVisibility(View.VISIBLE);
        toolbar.setVisibility(View.VISIBLE);
        detailContainer.setVisibility(View.VISIBLE);
        setToolbarScrollable(true);

        if (videoView != null) {
            // 先退出全屏播放
            try {
                if (videoView != null && videoView.isFullScreen()) {
                    if (videoController != null) {
                        videoController.toggleFullScreen(this);
                        videoController.setEnableOrientation(false);
                    }
                }
                videoView.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if ((webView != null) && webShowing) {
            webView.setVisibility(View.GONE);
            webShowing = false;
        }
    }

    /**
     * Only codes 2, 3 and 4 produce a toast. Any other code is silent.
     */
    private void toastMatchStatus(int code) {
        switch (code) {
            case 2:
                ToastUtils.show("比赛已经开始啦");
                break;
            case 3:
                ToastUtils.show("比赛已经结束啦");
                break;
            case 4:
                ToastUtils.show("比赛已经取消啦");
                break;
        }
    }

    /**
     * Lists every Twitch resolution and preselects the one whose URL equals twitchUrl. If none
     * matches, -1 is passed and nothing is preselected. A pick goes through selectTwitchStream,
     * which restarts the player.
     */
    private void showTwitchDialog() {
        List<TwitchBean> twitchBeans = matchInfo.getTwitchLiveUrl();
        if (twitchBeans == null || twitchBeans.isEmpty()) {
            return;
        }
        VideoTwitchDialog dialog = new VideoTwitchDialog(this);
        dialog.setTitle("请选择清晰度");
        int default_position = -1;
        List<String> data = new ArrayList<>();
        for (int i = 0; i < twitchBeans.size(); i++) {
            TwitchBean tb = twitchBeans.get(i);
            data.add(tb.resolution);
            if (twitchUrl.equals(tb.url)) {
                default_position = i;
            }
        }
        dialog.setSelectedPosition(default_position);
        dialog.setData(data);
        dialog.setItemOnclickListener((position) -> {
            // 使用新的清晰度重新播放
            selectTwitchStream(twitchBeans, position);
        });
        dialog.show();
    }

    /**
     * Each entry needs its subclass switch. Animation also needs a non-empty animation URL, and
     * live needs hasLive 1. The shared row shows if either entry does. animationContainer shows
     * only when both do.
     */
    private void updateActionVisibility(MatchInfo matchInfo) {
        boolean showAnimation = isAnimationEnabled();
        if (!showAnimation) {
            showAnimation = false;
        } else {
            showAnimation = !TextUtils.isEmpty(matchInfo.getAnimationUrl());
        }
        boolean showLive = isLiveEnabled() && matchInfo.getHasLive() == 1;
        liveEntry.setVisibility(showLive ? View.VISIBLE : View.GONE);
        animationEntry.setVisibility(showAnimation ? View.VISIBLE : View.GONE);
        actionLayout.setVisibility(showAnimation || showLive ? View.VISIBLE : View.GONE);
        animationContainer.setVisibility(showAnimation && showLive ? View.VISIBLE : View.GONE);
    }

    /**
     * 隐藏头部与Toolbar并显示动画WebView
     */
    private void hideHeaderAndToolbar() {
        // Opens the match animation from matchInfo in the web view. It closes any small window
        // first, hides the header, toolbar and video, and resets the web view before loading.
        // Unlike playAnimationFromUrl, it does not check the match status.
        if (webView == null) {
            return;
        }
        String url = matchInfo.getAnimationUrl();
        if (TextUtils.isEmpty(url)) {
            ToastUtils.show("未获取到动画地址");
            return;
        }
        if (PIPManagerMatch.getInstance()
                .isShowing()) {
            PIPManagerMatch.getInstance()
                    .close();
        }
        detailContainer.setVisibility(View.GONE);
        hideHeaderAndToolbarInternal();
        webView.setVisibility(View.VISIBLE);
        webView.attachActivity(true, this);
        videoContainer.setVisibility(View.GONE);
        webView.reset();
        webView.setPipMode(false);

        webView.setBackListener(v -> showDetailView());
        animationUrl = url;
        webView.loadAnimation(url, getPlayerType(), false);
        webShowing = true;
        playerShowing = false;
    }

    /**
     * Hides the header and toolbar and pins the app bar so the playback area cannot scroll away.
     */
    private void hideHeaderAndToolbarInternal() {
        headerLayout.setVisibility(View.GONE);
        toolbar.setVisibility(View.GONE);
        setToolbarScrollable(false);
    }

    /**
     * Code saved with floating window entries, chosen by concrete subclass. Subclasses not listed
     * get 6, the same as the first case.
     */
    private int getReportType() {
        if (this instanceof SysMLiActivity) {
            return 6;
        }
        if (this instanceof SBaseBSetPsActivity) {
            return 7;
        }
        if (this instanceof MentionUserActivity) {
            return 8;
        }
        if (this instanceof LiveAnnouncementActivity) {
            return 9;
        }
        return 6;
    }

    /**
     * 播放直播视频
     */
    private void playLiveVideo() {
        // The checks run in order: match status, hasLive equal to 1, then a video URL being
        // present. The first failure toasts and returns. An exception from isHasVideoLiveUrl
        // counts as no URL.
        if (!checkMatchAvailable(matchInfo, true)) {
            return;
        }
        if (matchInfo.getHasLive() != 1) {
            ToastUtils.show("暂无比赛信息");
            return;
        }
        boolean isVideoUrl = false;
        try {
            isVideoUrl = matchInfo.isHasVideoLiveUrl();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!isVideoUrl) {
            ToastUtils.show(getString(R.string.ff));
            return;
        }
        if (PIPManagerMatch.getInstance()
                .isShowing()) {
            // 这种情况应该是动画 或者其他列表的视频
            PIPManagerMatch.getInstance()
                    .close();
        }
        detailContainer.setVisibility(View.GONE);
        hideHeaderAndToolbarInternal();
        if (webView != null) {
            webView.setVisibility(View.GONE);
        }
        videoContainer.setVisibility(View.VISIBLE);
        if (videoView == null) {
            // The player is created once with the application context and kept for later plays.
            videoView = new DKVideoView<>(AppContext.getInstance());
        }
        // Removing it first, and attachView detaching it from any other parent, lets a view that
        // was in the small window be moved back here.
        videoContainer.removeView(videoView);
        attachView(videoContainer, videoView);
        setVisibility(videoView, true);

        resetPlayerState(false);
        setupPlayer();
        playerShowing = true;
        webShowing = false;
    }

    /**
     * Referer header built from the configured domain constant. It is sent with every stream
     * request in setupPlayer.
     */
    private String getVideoReferer() {
        return "https://video." + StringChartEncrypt.DOMAIN + ".com";
    }

    /**
     * 确保退出全屏播放
     */
    private void exitFullScreen() {
        // Toggles only when the player is actually full screen, because toggleFullScreen would
        // otherwise enter it. Exceptions are printed and ignored.
        try {
            if (videoController != null && videoView != null && videoView.isFullScreen()) {
                videoController.toggleFullScreen(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posted so the heights are read after the next layout pass. Measuring right after adding or
     * removing header views would give stale heights.
     */
    private void refreshAppBarHeight() {
        appBarLayout.post(() -> {
            // 在布局完成后更新高度，确保高度是正确的
            updateContentHeight();
        });
    }

    /**
     * 刷新比赛关注与浮窗图标
     */
    private void refreshFollowIcons() {
        // Follow state follows hasFollow. The floating window icon shows whether this match is
        // listed, and otherwise whether the list is full at five entries. Missing data shows the
        // not-listed or full icon.
        if (followButton != null) {
            if (matchInfo != null && matchInfo.getHasFollow() == 1) {
                followButton.setSelected(true);
            } else {
                followButton.setSelected(false);
            }
        }
        // 浮窗
        if (matchInfo != null && SuspensionManager.getInstance().contains(String.valueOf(matchInfo.getMatchId()))) {
            suspensionIcon.setImageResource(R.drawable.l5r);
        } else {
            if (SuspensionManager.getInstance().size() >= 5) {
                suspensionIcon.setImageResource(R.drawable.lky);
            } else {
                suspensionIcon.setImageResource(R.drawable.l5a);
            }
        }
    }

    /**
     * Rebuilds the pager from scratch. It clears both lists before loadTabs, so repeated loads do
     * not append duplicate tabs.
     */
    private void setupViewPager() {
        tabTitles.clear();
        pageFragments.clear();
        loadTabs();
        defaultPageIndex = 1;
        if (!tabTitles.isEmpty() && !pageFragments.isEmpty() && tabTitles.size() == pageFragments.size()) {
            // Keeps every page alive, so switching tabs never destroys a page's fragment view.
            viewPager.setAdapter(new CommonVpStateAdapter(getSupportFragmentManager(), pageFragments));
            viewPager.setOffscreenPageLimit(pageFragments.size());
            tabLayout.setViewPager(viewPager, tabTitles);
            tabLayout.setSnapOnTabClick(true);
            tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
                @Override
                public void onTabSelect(int position) {
                    VibratorManager.instance.vibrate();
                }

                @Override
                public void onTabReselect(int position) {
                }
            });
            viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    // The container that holds PCLiveAnimationFragment shows only while the tab
                    // titled "聊天" is selected.
                    findView(R.id.hQf).setVisibility(tabTitles.get(position)
                            .equals("聊天") ? View.VISIBLE : View.GONE);
                    // Heights change only when entering or leaving the default page. Entering
                    // gives it the computed pagerHeight, leaving restores MATCH_PARENT, and moves
                    // between other pages skip the layout change.
                    if (currentPageIndex == defaultPageIndex || position == defaultPageIndex) {
                        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) viewPager.getLayoutParams();
                        if (position == defaultPageIndex) {
                            params.height = pagerHeight;
                        } else {
                            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                        }
                        viewPager.setLayoutParams(params);
                    }
                    currentPageIndex = position;
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                    // Posts the selected index only after scrolling settles, so pages listening on
                    // the bus get one event per change.
                    if (state == ViewPager.SCROLL_STATE_IDLE) {
                        LiveEventBus.get("MATCH_DETAIL_PAGE_SELECT", Integer.class)
                                .post(currentPageIndex);
                    }
                }
            });

            // Matches that are neither in progress nor finished open on the "数据" tab. If no tab
            // has that title, indexOf gives -1 and Math.max selects page 0.
            MatchStatus matchStatus = MatchStatus.typeOfValue(matchInfo.getStatus());

            if (matchStatus != MatchStatus.MATCHING && matchStatus != MatchStatus.FINISH) {
                // 数据选中
                int dataIndex = tabTitles.indexOf("数据");
                viewPager.setCurrentItem(Math.max(dataIndex, 0));
            }
            // The tag is the class name, so a rebuild swaps the previous fragment for a new one
            // built with the current room params.
            replaceFragment(PCLiveAnimationFragment.newInstance(liveRoomParams), R.id.hQf, PCLiveAnimationFragment.class.getName());
        }
    }

    private boolean isVideoPlaying() {
        MatchInfo matchInfo = lastMatchInfo;
        // Uses lastMatchInfo and asks for toasts, so a finished match toasts here even when the
        // video is playing.
        if (checkMatchAvailable(matchInfo, true) && videoView != null && videoView.isPlaying()) {
            return true;
        }
        return false;
    }

    private boolean hasVoted() {
        // A vote counts as cast only when the survey marks it with isHight 1 and type 1 (host) or
        // 2 (away).
        return surveyData != null && surveyData.getIsHight() == 1 &&
                (surveyData.getType() == 1 || surveyData.getType() == 2);
    }

    /**
     * Shows each side's percentage and sets the bar's primary progress to the host share. The
     * secondary progress fills the whole bar. For example, 60 and 40 show "60%" and "40%" with
     * progress 60. The icons depend on which side the user voted for.
     */
    private void onSurveyResult(LiveDataResult result) {
        if (result.isSuccess()) {
            surveyData = (MatchSurvey) result.getData();
            int hostVotes = surveyData.getHomeTeam();
            int awayVotes = surveyData.getAwayTeam();

            hostPercentView.setText(hostVotes + "%");
            awayPercentView.setText(awayVotes + "%");
            progressBar.setProgress(hostVotes);
            progressBar.setSecondaryProgress(100);

            int selectedType = surveyData.getType();
            int high = surveyData.getIsHight();
            if (selectedType == 1 && high == 1) {
                hostPercentView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.o7a, 0, 0, 0);
                awayPercentView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.o7e, 0);
            } else if (selectedType == 2 && high == 1) {
                awayPercentView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.o7z, 0);
                hostPercentView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.o7c, 0, 0, 0);
            } else {
                hostPercentView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.o7c, 0, 0, 0);
                awayPercentView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.o7e, 0);
            }
        } else {
            ToastUtils.show(result.getMessage());
        }
    }

    private void updateContentHeight() {
        // Content root height minus the app bar. For example, 2000 minus 800 gives 1200, which
        // updatePagerHeight then adjusts by the scroll offset.
        contentHeight = findViewById(android.R.id.content).getHeight() - appBarLayout.getHeight();
        updatePagerHeight();
    }

    private void onDefinitionClick(View view) {
        showTwitchDialog();
    }

    /**
     * Runs back handling, then after 200 ms forces the detail view unless onPause has meanwhile
     * moved the video into a small window.
     */
    private void onBackClick(View view) {
        onBackPressed();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!pipActive) {
                    showDetailView();
                }
            }
        }, 200);
    }

    /**
     * Bus event from another detail screen's onCreate. This screen finishes so the new one
     * replaces it.
     */
    private void onLaunchEvent(Boolean value) {
        finish();
    }

    /**
     * Runs on each bus tick. With no data yet it retries the full load. Otherwise only not-started
     * and in-progress matches are refreshed, and the true flag passes through to isTimeRefresh on
     * the result, keeping the tab pager intact.
     */
    private void onTimerPost(Boolean value) {
        if (matchInfo == null) {
            matchVM.loadMatchInfo(matchId);
        } else if (matchInfo.getStatus() == MatchStatus.UN_START.code ||
                matchInfo.getStatus() == MatchStatus.MATCHING.code) {
            matchVM.fetchMatchInfo(matchId, true);
        }
    }

    /**
     * Opens the system overlay permission request from the back-press prompt.
     */
    private void openFloatWindowSettings() {
        FloatWindowManager.getInstance()
                .requestPermission(getContext());
    }

    /**
     * Set when the prompt is dismissed. onBackPressed then skips the prompt even if permission was
     * never granted.
     */
    private static void markFloatPromptShown() {
        SpUtil.putBoolean("SP_LIVE_FLOAT_WINDOW_PROMPT", true);
    }

    private void onCloseFloat(View view) {
        finish();
    }

    private void onAnimationClick(View view) {
        hideHeaderAndToolbar();
    }

    /**
     * Matches with numbered push URLs show a source dialog when there is more than one source.
     * With exactly one, whichOneVideoSource picks the index. Other sources play directly.
     */
    private void onLiveClick(View view) {
        if (matchInfo.isHasNaMiVideoLiveUrl()) {
            // 直播源多于1个：弹出选择对话框，否则直接播放
            if (matchInfo.getVideoSources() > 1) {
                // 显示选择对话框
                showSourceDialog();
            } else {
                videoSourceIndex = matchInfo.whichOneVideoSource();
                playLiveVideo();
            }
        } else {
            // 其他直播源：直接播放
            playLiveVideo();
        }
    }

    private void onMoreClick(View view) {
        showMorePopup(view);
    }

    private void onHomeVoteClick(View view) {
        if (LoginManager.isLogin()) {
            // Voting is allowed only while the status code is 1. Other codes toast through
            // toastMatchStatus and stop. A null matchInfo skips this check.
            if (matchInfo != null && matchInfo.getStatus() != 1) {
                toastMatchStatus(matchInfo.getStatus());
                return;
            }
            // Refused when the loaded survey already records the user's vote.
            if (hasVoted()) {
                ToastUtils.show("你已经投过票啦");
                return;
            }
            showDialogLoading("主队投票中...");
            // The host side is sent as 1. The gameIndex observer hides the loading dialog and
            // reloads the survey so percentages update.
            matchVM.loadGameIndex(String.valueOf(matchId), 1);
        } else {
            NavigationUtils.toLogin(this);
        }
    }

    private void onAwayVoteClick(View view) {
        if (LoginManager.isLogin()) {
            if (matchInfo != null && matchInfo.getStatus() != 1) {
                toastMatchStatus(matchInfo.getStatus());
                return;
            }
            if (hasVoted()) {
                ToastUtils.show("你已经投过票啦");
                return;
            }
            showDialogLoading("客队投票中...");
            // The away side is sent as 2, the counterpart of the host vote.
            matchVM.loadGameIndex(String.valueOf(matchId), 2);
        } else {
            NavigationUtils.toLogin(this);
        }
    }

    private void onLeagueClick(View view) {
        // 打开赛事列表
        openLiveList();
    }

    private void onLeagueIconClick(View view) {
        // 打开赛事列表
        openLiveList();
    }

    private void onMatchDialogDismiss(String json) {
        matchItemsJson = json;
        // Stores the JSON sent back when the league list dialog closes, parses it again and
        // restores the title's end icon.
        matchItems = JsonUtil.parseList(matchItemsJson, MatchItem.class);
        leagueNameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ofs, 0);
    }

    private void onFollowIconClick(View view) {
        if (matchInfo == null) {
            return;
        }
        toggleFollow();
    }

    /**
     * 播放动画
     */
    protected void playAnimationFromUrl(String url, boolean liveOpen) {
        // Same steps as hideHeaderAndToolbar, but it checks the match status first and takes the
        // URL as a parameter. The restore path from the small window uses it with the URL saved in
        // the launch params.
        if (!checkMatchAvailable(matchInfo, true) || webView == null) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            ToastUtils.show("未获取到动画地址");
            return;
        }
        if (PIPManagerMatch.getInstance()
                .isShowing()) {
            PIPManagerMatch.getInstance()
                    .close();
        }
        detailContainer.setVisibility(View.GONE);
        hideHeaderAndToolbarInternal();
        webView.setVisibility(View.VISIBLE);
        webView.attachActivity(true, this);
        videoContainer.setVisibility(View.GONE);
        webView.reset();
        webView.setPipMode(false);

        webView.setBackListener(v -> showDetailView());
        animationUrl = url;
        webView.loadAnimation(url, getPlayerType(), false);
        webShowing = true;
        playerShowing = false;
    }

    /**
     * 将子View添加到父容器，如果已存在于其他父容器中，先移除再添加。
     *
     * @param parentView 要添加子View的父ViewGroup
     * @param childView 要添加的子View
     */
    protected void attachView(ViewGroup parentView, View childView) {
        // A View may have only one parent, so it is detached from its current one first. Either
        // argument being null makes this a no-op.
        if (parentView == null || childView == null) {
            return;
        }
        ViewParent currentParent = childView.getParent();
        if (currentParent instanceof ViewGroup) {
            ((ViewGroup) currentParent).removeView(childView);
        }
        parentView.addView(childView);
    }

    /** 返回对战 ID，为空时返回空串 */
    protected String getBattleId() {
        // Caches an empty string when the intent had no battleId, so callers never receive null.
        if (battleId == null) {
            battleId = "";
        }
        return battleId;
    }

    /** 获取当前赛事详情，若空则创建空实例 */
    protected MatchInfo ensureMatchInfo() {
        // Creates a blank instance in the field when nothing is loaded yet. Later loads then copy
        // into that instance instead of replacing it.
        if (matchInfo == null) {
            matchInfo = new MatchInfo();
        }
        return matchInfo;
    }

    /**
     * Generated once per activity. nextInt(899999) gives 0 to 899998, so the id is six digits from
     * 100000 to 999998.
     */
    public int getRandomUserId() {
        if (randomId == 0) {
            Random r = new Random();
            randomId = r.nextInt(899999) + 100000;
        }
        return randomId;
    }

    /**
     * 显示选择对话框
     */
    protected void showSourceDialog() {
        // Adds an item only for each non-empty push URL, so the dialog may list one, two or three
        // sources plus cancel. Each item sets videoSourceIndex and plays.
        VideoDialog dialog = new VideoDialog(this);
        dialog.setTitle(getString(R.string.f1));
        // 如果 pushUrl1 不为空，则添加选项
        if (!TextUtils.isEmpty(matchInfo.getPushUrl1())) {
            dialog.setFirstItem("标清直播", () -> playPrimaryStream(dialog));
        }
        // 如果 pushUrl2 不为空，则添加选项
        if (!TextUtils.isEmpty(matchInfo.getPushUrl2())) {
            dialog.setSecondItem("中文高清直播", () -> playChineseHdStream(dialog));
        }
        // 如果 pushUrl3 不为空，则添加选项
        if (!TextUtils.isEmpty(matchInfo.getPushUrl3())) {
            dialog.setThirdItem("英文高清直播", () -> playEnglishHdStream(dialog));
        }
        // 设置取消按钮的点击事件
        dialog.setCancelItem(AppUtils.getStringById(R.string.oa), () -> closeDialog(dialog));
        dialog.show();
    }

    /**
     * Label for the current source index. -1 and any out-of-range value fall back to the index 0
     * label.
     */
    public String getSignalName() {
        int currentIndex = videoSourceIndex;
        if (currentIndex == 0) {
            return "标清直播";
        } else if (currentIndex == 1) {
            return "中文高清直播";
        } else if (currentIndex == 2) {
            return "英文高清直播";
        } else {
            return "标清直播";
        }
    }

    /**
     * Builds the controller on the first call only. Every call then refreshes the signal switcher,
     * picks the stream URL for the current source, chooses the engine, starts playback and
     * registers the player with VideoPlayManager. matchInfo must be non-null from the first use
     * on.
     */
    protected void setupPlayer() {
        if (videoView == null) {
            return;
        }
        if (videoController == null) {
            videoController = new StandardVideoController(this);
            videoController.setEnableOrientation(true);
            videoController.setAdaptCutout(true);
            videoController.setCanChangePosition(false);

            MatchPrepareView prepareView = new MatchPrepareView(this);
            MatchErrorView errorView = new MatchErrorView(this);
            liveControlView = new MatchLiveControlView(this);
            liveControlView.setSelectDefinitionListener(v -> onDefinitionClick(v));
            titleView = new MatchTitleView(this);
            titleView.setOnBackListener(v -> onBackClick(v));
            CompleteView completeView = new CompleteView(this);
            MatchGestureView gestureView = new MatchGestureView(this);
            MatchWatermarkView watermarkView = new MatchWatermarkView(this);
            // Components are added in a fixed order, starting with the watermark, then prepare,
            // error, live control, title, complete and gesture views.
            videoController.addControlComponent(
                    watermarkView,
                    prepareView,
                    errorView,
                    liveControlView,
                    titleView,
                    completeView,
                    gestureView);
            videoView.setVideoController(videoController);

            videoView.setOnStateChangeListener(new DKVideoView.OnStateChangeListener() {

                private boolean delayPosted;

                @Override
                public void onPlayStateChanged(int playState) {

                    // Only finished matches react. Completion or error returns to the detail view
                    // and cancels the pending refresh. Buffering or playing posts one 30-second
                    // refresh. Any other state cancels it.
                    if (matchInfo != null && matchInfo.getStatus() == MatchStatus.FINISH.code) {

                        switch (playState) {
                            // 播放完成或出错
                            case DKVideoView.STATE_PLAYBACK_COMPLETED:
                            case DKVideoView.STATE_ERROR:

                                // delayPosted is reset with each cancel, so the next buffering or
                                // playing state can post again.
                                handler.removeCallbacks(refreshRunnable);
                                delayPosted = false;

                                showDetailView();
                                break;

                            // 缓冲或播放中
                            case DKVideoView.STATE_BUFFERING:
                            case DKVideoView.STATE_PLAYING:
                                if (!delayPosted) {
                                    handler.postDelayed(refreshRunnable, 30000);
                                    delayPosted = true;
                                }
                                break;

                            default:
                                handler.removeCallbacks(refreshRunnable);
                                delayPosted = false;
                                break;
                        }
                    }
                }

                @Override
                public void onPlayerStateChanged(int playerState) {
                    // Full screen hides the app's floating windows, and leaving full screen shows
                    // the suspension window again.
                    if (DKVideoView.PLAYER_FULL_SCREEN == playerState) {
                        //隐藏浮窗
                        VideoPlayManager.getInstance()
                                .hideFloatWindow();
                        SuspensionWindow.getInstance()
                                .hide(MatchDetailESportsActivity.this);
                    } else {
                        SuspensionWindow.getInstance()
                                .show(MatchDetailESportsActivity.this);
                    }
                }
            });

            if (matchInfo != null && !TextUtils.isEmpty(matchInfo.getLeagueName())) {
                titleView.setTitle(matchInfo.getLeagueName());
            }
            // 初始化投屏
            initShareScreen();
        }
        // 直播源多于 1 个时显示切换按钮
        if (titleView != null) {
            // The switcher shows only with more than one source. The listener is set on every call
            // and opens the same source dialog.
            if (matchInfo != null && matchInfo.getVideoSources() > 1) {
                titleView.showSignalNameView(true);
            } else {
                titleView.showSignalNameView(false);
            }
            titleView.setSignalName(getSignalName());
            titleView.setOnSwitchListener(new MatchTitleView.OnSwitchListener() {
                @Override
                public void onSwitch(TextView switchView) {
                    // 点击后弹出选择对话框
                    if (matchInfo != null && matchInfo.getVideoSources() > 1) {
                        showSourceDialog();
                    }
                }
            });
        }
        // Orientation is turned back on here because showDetailView and back handling turn it off.
        videoController.setEnableOrientation(true);
        if (videoView.getVideoController() == null) {
            videoView.setVideoController(videoController);
        }
        String url = "";
        int definition = -1;
        boolean isBliveSourch = false;
        // Push URLs win. Without Twitch URLs the getBliveUrl source is used and forces IJK.
        // Otherwise a Twitch stream is used. An index outside 0 to 2 leaves the URL empty.
        if (matchInfo.isHasNaMiVideoLiveUrl()) { // NaMi 直播源
            if (videoSourceIndex == 0) {
                url = matchInfo.getPushUrl1();
            } else if (videoSourceIndex == 1) {
                url = matchInfo.getPushUrl2();
            } else if (videoSourceIndex == 2) {
                url = matchInfo.getPushUrl3();
            }
        } else if (!matchInfo.isHasTwitchLiveUrl()) {
            // B站直播源
            url = matchInfo.getBliveUrl();
            isBliveSourch = true;
        } else { // Twitch直播源
            // The first play picks the first non-empty resolution containing "720". Empty
            // resolutions are skipped. definition is set only during this auto-pick and otherwise
            // stays -1.
            List<TwitchBean> twitchBeans = matchInfo.getTwitchLiveUrl();
            // 仅在第一次播放的时候自动选择合适的清晰度，之后的点击播放都保持先前选中的清晰度
            if (TextUtils.isEmpty(twitchUrl) && (twitchBeans != null && !twitchBeans.isEmpty())) {
                for (int i = 0; i < twitchBeans.size(); i++) {
                    TwitchBean tb = twitchBeans.get(i);
                    if (TextUtils.isEmpty(tb.resolution)) {
                        // 清晰度为空的情况，默认选择下一个
                        continue;
                    }
                    if (tb.resolution.contains("720")) {
                        liveControlView.setDefinitionTxt(tb.resolution);
                        definition = StringParser.toInt(tb.resolution);
                        twitchUrl = tb.url;
                        break;
                    }
                }
                // No 720 entry means the last list entry is used. For example, resolutions 360p
                // and 480p pick 480p.
                if (TextUtils.isEmpty(twitchUrl)) { // 没有 720 清晰度时选择最后一个
                    int lastIndex = twitchBeans.size() - 1;
                    twitchUrl = twitchBeans.get(lastIndex).url;
                    String resolution = twitchBeans.get(lastIndex).resolution;
                    liveControlView.setDefinitionTxt(resolution);
                    definition = StringParser.toInt(resolution);
                }
            }
            url = twitchUrl;
        }
        // A missing or different previous URL releases the old stream. The same URL keeps the
        // player, for example when only the controller was rebuilt.
        String oldUrl = videoView.getmUrl();
        if (oldUrl == null) {
            oldUrl = "";
        }
        // 更新播放器
        if (TextUtils.isEmpty(oldUrl) || !oldUrl.equals(url)) {
            videoView.release();
        }
        Map<String, String> headers = new HashMap<>();
        headers.put("Referer", getVideoReferer());

        // IJK is used for source index 0, a parsed definition from 1 to 719, or the getBliveUrl
        // source. For example, an auto-picked "480p" that parses to 480 uses IJK, while -1 with
        // index 1 uses ExoPlayer.
        if (videoSourceIndex == 0 || ((definition < 720 && definition > 0) || isBliveSourch)) {
            // 标清直播、720 以下清晰度及 B 站直播源使用 IJK 播放
            videoView.setPlayerFactory(IjkPlayerFactory.create());
        } else {
            // 其余直播源使用 ExoPlayer 播放
            videoView.setPlayerFactory(ExoMediaPlayerFactory.create());
        }
        currentPlayUrl = url;
        videoView.setUrl(url, headers);
        videoView.start();
        // Hands the started player to VideoPlayManager so its floating window logic knows this
        // view is playing.
        VideoPlayManager.getInstance()
                .bindPlayer(this, getSupportFragmentManager(), videoView, false);
        VideoPlayManager.getInstance()
                .setPlaying(true);
        VideoPlayManager.getInstance()
                .update();
    }

    /**
     * Must add entries to tabTitles and pageFragments in the same order. Titles "聊天" and "数据" get
     * special handling in the pager.
     */
    abstract protected void loadTabs();

    abstract public boolean isAnimationEnabled();

    abstract protected MatchEnum getMatchType();

    abstract public boolean isLiveEnabled();

    abstract public int getPlayerType();

    /**
     * Binds the vote and detail views that subclasses may read. initView calls it before its own
     * lookups.
     */
    protected void bindViews() {
        hostPercentView = getView(R.id.oOq);
        awayPercentView = getView(R.id.oOi);
        progressBar = getView(R.id.oO0);
        detailContainer = getView(R.id.oO);
    }

    private void resetPlayerState(boolean clearPip) {
    }

    /**
     * A matchId extra wins. Without it, the "params" extra must hold MatchLiveParams, which also
     * marks the launch as a return from the small window.
     */
    @Override
    protected void getIntentData() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        matchId = intent.getStringExtra("matchId");
        battleId = intent.getStringExtra("battleId");
        if (TextUtils.isEmpty(matchId)) {
            liveParams = (MatchLiveParams) intent.getSerializableExtra("params");
            matchId = liveParams.getMatchId() + "";
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.ofg;
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholderView;
    }

    /**
     * Loads the match only with a known id, resolves the optional report provider and requests the
     * survey. The retry button calls this again after a load error.
     */
    @Override
    protected void initData() {
        if (!TextUtils.isEmpty(matchId)) {
            matchVM.loadMatchInfo(matchId);
        }
        reportProvider = (IReportProvider) ARouter.getInstance()
                .build("/INFORMATION/ireport_provider")
                .navigation();
        if (reportProvider != null) {
            reportProvider.init(this);
        }
        matchVM.loadSurvey(String.valueOf(matchId));
    }

    /**
     * Reads matchId for the room params, so getIntentData must already have filled it. The random
     * user id is fixed for the activity's lifetime.
     */
    @Override
    protected void initVM() {
        matchVM = getViewModel(CommonMatchVM.class);
        matchListVM = getViewModel(MatchListVM.class);

        liveRoomParams = new LiveRoomParams();
        liveRoomParams.setAnchorId(matchId + "");
        liveRoomParams.setRoomId(matchId + "");
        liveRoomParams.setLiveUUID(hashCode());
        liveRoomParams.setRandomUserId(getRandomUserId());
        liveRoomParams.setScreenWidth(ScreenUtils.getScreenWidth(this));
    }

    /**
     * Binds every header and playback view, then sizes the toolbar, web container and players
     * around the status bar and a 16:9 area.
     */
    @Override
    protected void initView() {
        bindViews();
        ImageView toolbarLogo = findView(R.id.zP1);
        hostLogoLarge = findView(R.id.zPh);
        awayLogoLarge = findView(R.id.zP2);
        closeButton = findView(R.id.h91);
        pipIcon = findView(R.id.h8);
        moreButton = findView(R.id.hX);
        hostScoreLarge = findView(R.id.zPw);
        awayScoreLarge = findView(R.id.zPm);
        hostNameView = findView(R.id.zP);
        awayNameView = findView(R.id.zPq);
        leagueNameView = findView(R.id.zHp);
        leagueNameView.setCompoundDrawables(null, null, null, null);
        matchTimeView = findView(R.id.zH9);
        animationEntry = findView(R.id.z9g);
        liveEntry = findView(R.id.z97);
        actionLayout = findView(R.id.z9u);
        animationContainer = findView(R.id.z9v);
        tabLayout = findView(R.id.h9f);
        viewPager = findView(R.id.hQn);
        countdownView = findView(R.id.z9y);
        vsView = findView(R.id.zPs);
        statusView = findView(R.id.zPi);
        dayLabelLeft = findView(R.id.zP0);
        dayLabelRight = findView(R.id.zP5);
        hostLogoSmall = findView(R.id.zHb);
        awayLogoSmall = findView(R.id.zHs);
        hostScoreSmall = findView(R.id.zH1);
        awayScoreSmall = findView(R.id.zHf);
        vsSmall = findView(R.id.zHn);
        appBarLayout = findView(R.id.hP7);
        videoContainer = findView(R.id.zPx);
        webView = findView(R.id.zPj);
        headerLayout = findView(R.id.zPn);
        toolbar = findView(R.id.oVg);
        webContainer = findView(R.id.zP8);
        placeholderView = findView(R.id.hTs);
        extHeaderContainer = findView(R.id.hQx);
        collapsingToolbar = findView(R.id.hPv);
        suspensionIcon = findView(R.id.oYg);
        // A transparent status bar means the toolbar needs the status bar height as its top
        // margin, which is applied below.
        ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .fitsSystemWindows(false)
                .statusBarColor(R.color.transparent)
                .navigationBarColor(R.color.white)
                .navigationBarDarkIcon(true)
                .init();
        int statusBarHeight = ImmersionBar.getStatusBarHeight(this);
        int screenWidth = WinUtil.getScreenWidth(getSelfActivity());
        // Integer division runs before multiplying. For example, 1080 / 16 = 67, and 67 × 9 gives
        // 603, not 607.5.
        int newHeight = screenWidth / 16 * 9;
        ViewGroup.LayoutParams layoutParams = toolbar.getLayoutParams();
        CollapsingToolbarLayout.LayoutParams params = (CollapsingToolbarLayout.LayoutParams) layoutParams;
        params.setMargins(0, statusBarHeight, 0, 0);
        toolbar.setLayoutParams(params);
        ViewGroup.LayoutParams webLayoutParams = webContainer.getLayoutParams();
        CollapsingToolbarLayout.LayoutParams webParams = (CollapsingToolbarLayout.LayoutParams) webLayoutParams;
        webParams.width = screenWidth;
        webParams.height = statusBarHeight + newHeight;
        webContainer.setLayoutParams(webParams);
        ViewGroup.LayoutParams webViewLayoutParams = webView.getLayoutParams();
        FrameLayout.LayoutParams webViewParams = (FrameLayout.LayoutParams) webViewLayoutParams;
        webViewParams.width = screenWidth;
        webViewParams.height = newHeight;
        webView.setLayoutParams(webViewParams);
        // The video container shares the web view's LayoutParams object, so later changes to one
        // apply to both.
        videoContainer.setLayoutParams(webViewParams);

        MatchEnum matchEnum = getMatchType();
        // Picks the toolbar logo by match type. Any type not listed uses the default logo.
        switch (matchEnum) {
            case LOL:
                toolbarLogo.setImageResource(R.drawable.l_9);
                break;
            case CS:
                toolbarLogo.setImageResource(R.drawable.l_o);
                break;
            case KOG:
                toolbarLogo.setImageResource(R.drawable.l_p);
                break;
            default:
                toolbarLogo.setImageResource(R.drawable.l_4);
                break;
        }

        // Measures heights after the first layout so the pager starts at the right size.
        refreshAppBarHeight();
    }

    /**
     * Subscribes to the 30-second refresh tick and the launch event, and to vote results that
     * reload the survey on success.
     */
    @Override
    protected void observeEvent() {
        LiveEventBus.get("COMMON_TIMER_POST_30", Boolean.class)
                .observe(this, this::onTimerPost);
        LiveEventBus.get("MATCH_DETAIL_ACTIVITY_LAUNCH", Boolean.class)
                .observe(this, this::onLaunchEvent);
        matchVM.gameIndex.observe(this, new LiveDataObserver<Integer>() {
            @Override
            public void onError(int code, String msg) {
                hideDialogLoading();
                showToastMsgShort(msg);
            }

            @Override
            public void onSuccess(Integer integer) {
                hideDialogLoading();
                matchVM.loadSurvey(String.valueOf(matchId));
            }
        });
    }

    /**
     * Handles back in stages: leave full screen, else close video or animation back to the detail
     * layout, else close the screen. While neither the prompt flag nor overlay permission is
     * present, it shows the overlay permission prompt instead.
     */
    @Override
    public void onBackPressed() {
        // 防止短时间内重复触发返回
        long now = System.currentTimeMillis();
        // startTime is inherited. A back press within 600 ms after it is ignored. For example,
        // startTime 1000 and now 1400 gives 400, so the press is dropped.
        if ((now > startTime && now - startTime < 600)) {
            return;
        }

        // 如果当前是全屏模式，退出全屏
        if (videoView != null && videoView.isFullScreen()) {
            exitFullScreen();
        } else if (SpUtil.getBoolean("SP_LIVE_FLOAT_WINDOW_PROMPT") || FloatWindowManager.getInstance()
                .hasPermission(this)) {
            // 如果视频播放器不为空
            if (videoView != null) {
                // Once a player exists, this branch handles back even when the player is hidden,
                // and the screen returns to the detail layout.
                if (videoView.getVisibility() == View.VISIBLE) {
                    videoView.setVisibility(View.GONE);
                }
                // 先退出全屏播放
                try {
                    if (videoView.isFullScreen()) {
                        if (videoController != null) {
                            videoController.toggleFullScreen(this);
                        }
                    }
                    // Called outside the full-screen check, so it assumes the controller exists
                    // whenever videoView does. The catch prints a missing controller instead of
                    // crashing.
                    videoController.setEnableOrientation(false);
                    videoView.release();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                headerLayout.setVisibility(View.VISIBLE);
                toolbar.setVisibility(View.VISIBLE);
                detailContainer.setVisibility(View.VISIBLE);
                setToolbarScrollable(true);
            } else if (webView != null && webShowing) {
                // Hides the animation and restores the header. The inner check then clears
                // webShowing so the next back reaches this screen's close.
                webView.setVisibility(View.GONE);
                headerLayout.setVisibility(View.VISIBLE);
                toolbar.setVisibility(View.VISIBLE);
                detailContainer.setVisibility(View.VISIBLE);
                setToolbarScrollable(true);
                if ((webView != null) && webShowing) {
                    webView.setVisibility(View.GONE);
                    webShowing = false;
                }
            } else {
                super.onBackPressed();
            }
        } else {
            // The dialog's dismiss sets the prompt flag, so the next back press skips this prompt.
            MatchDetailESportsActivity activity = MatchDetailESportsActivity.this;
            BaseDialogFragment dialog = new PromptDialog().setContent("开启悬浮窗权限可使用\n小屏播放功能")
                    .setConfirmText("去设置")
                    .setCancelText("我知道了")
                    .setOnConfirmListener(() -> activity.openFloatWindowSettings());
            dialog.setOnDismissListener(() -> markFloatPromptShown());
            dialog.show(getSupportFragmentManager());
        }
    }

    /**
     * The launch event goes out before super.onCreate. Any other detail screen observing it
     * finishes through onLaunchEvent.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        LiveEventBus.get("MATCH_DETAIL_ACTIVITY_LAUNCH", Boolean.class)
                .post(true);
        super.onCreate(savedInstanceState);
    }

    /**
     * Stops the delayed refresh and the countdown, because both touch views after this screen is
     * gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(refreshRunnable);
        countDownTimer.cancel();
    }

    /**
     * For an available match, it moves the video, or failing that the animation, into a small
     * window when allowed. Otherwise playback pauses. pendingResume is set so onResume restores
     * the view.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (!checkMatchAvailable(matchInfo, false)) {
            return;
        }
        // 1. 若视频播放正常，则检查视频是否在播放状态，是的话设置进入小窗模式
        // 2. 若视频没播出来，检查webview动画是否正常，是的话进入浮窗模式

        if (videoView != null) {
            // Full screen is left before the window decision. Video that cannot float, or is still
            // full screen, is paused.
            if (ViewUtils.INSTANCE.isVisible(videoView)) {
                if (videoView.isFullScreen()) {
                    if (videoController != null) {
                        videoController.toggleFullScreen(this);
                    }
                }
                if (!canEnterFloatWindow() || videoView.isFullScreen()) {
                    videoView.pause();
                }
            }
            // The player gets a picture-in-picture controller with play type 1 and is handed to
            // PIPManagerMatch under pipKey. pipActive stops onBackClick's delayed return to the
            // detail view.
            if (canEnterFloatWindow() && videoView != null && !videoView.isFullScreen()) {
                BaseVideoController controller1 = new LivePIPController(AppUtils.getApplication());
                controller1.disableOrientation();
                LivePIPViewMatch livePIPViewMatch1 = new LivePIPViewMatch(AppUtils.getApplication());
                livePIPViewMatch1.setMatchData(StringParser.toInt(matchId), getPlayerType());
                // 1:视频 2：动画
                livePIPViewMatch1.setPlayType(1);
                controller1.addControlComponent(livePIPViewMatch1);
                videoView.setVideoController(controller1);

                PIPManagerMatch.getInstance()
                        .showVideo(pipKey, videoView);
                pipActive = true;
            }
        } else if ((webView != null) && webShowing && FloatWindowManagerMatch.getInstance()
                .canFloat(getBaseContext())) {
            // The animation path marks play type 2 and passes the current animationUrl, so the
            // small window can load the same animation.
            closeButton.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
            BaseVideoController controller2 = new LivePIPController(AppUtils.getApplication());
            controller2.disableOrientation();
            LivePIPViewMatch livePIPViewMatch2 = new LivePIPViewMatch(AppUtils.getApplication());
            livePIPViewMatch2.setMatchData(Integer.parseInt(matchId), getPlayerType());
            livePIPViewMatch2.setPlayType(2);
            livePIPViewMatch2.setStartAnimUrl(animationUrl);
            livePIPViewMatch2.setIs45(false);
            controller2.addControlComponent(livePIPViewMatch2);
            webView.setVideoController(controller2);

            PIPManagerMatch.getInstance()
                    .showWeb(pipKey, webView);
        }
        // Also set when neither window was opened, so onResume still rebuilds the visible web view
        // or restarts video.
        pendingResume = true;
    }

    /**
     * Hides other floating windows. After a pause it closes the small window and takes playback
     * back. The push view is attached on every resume.
     */
    @Override
    protected void onResume() {
        super.onResume();
        VideoPlayManager.getInstance()
                .hideFloatWindow();
        if (pendingResume) {
            if (PIPManagerMatch.getInstance()
                    .isShowing()) {
                PIPManagerMatch.getInstance()
                        .close();
            }
            // The web view may have been handed to the small window, so a fresh MatchWebView is
            // created with the application context. It is sized 16:9 at the bottom with software
            // layering, then reloaded through hideHeaderAndToolbar.
            if ((webView != null) && ViewUtils.INSTANCE.isVisible(webView) && webShowing) {
                webContainer.removeView(webView);
                webView = new MatchWebView(getApplicationContext());
                webContainer.addView(webView);
                int screenWidth = WinUtil.getScreenWidth(getSelfActivity());
                int newHeight = screenWidth / 16 * 9;
                FrameLayout.LayoutParams webViewParams = (FrameLayout.LayoutParams) webView.getLayoutParams();
                webViewParams.width = screenWidth;
                webViewParams.height = newHeight;
                webViewParams.gravity = Gravity.BOTTOM;
                webView.setLayoutParams(webViewParams);
                webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                hideHeaderAndToolbar();
            }

            if (videoView != null && ViewUtils.INSTANCE.isVisible(videoView) && playerShowing) {
                // Clearing the PIP controller lets setupPlayer attach the full controller again
                // before playing.
                videoView.setVideoController(null);
                playLiveVideo();
            }
            pendingResume = false;
            pipActive = false;
        }
        ESportPushManager.getInstance()
                .attachPushViewToActivity(this);
        refreshFollowIcons();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // This pairs with the attach call in onResume.
        ESportPushManager.getInstance().removePushViewFromActivity(MatchDetailESportsActivity.this);
    }

    @Override
    protected void initExtraViews() {
        // Match loads, follow changes, league lists and survey results are all observed here.
        matchVM.matchInfo.observe(this, new LiveDataObserver<MatchInfo>() {
            @Override
            public void onError(int code, String msg) {
                showPageError(msg);
            }

            @Override
            public void onSuccess(MatchInfo matchInfo) {
                // A successful call with no data shows the empty page.
                if (matchInfo == null) {
                    showPageEmpty();
                    return;
                }

                // The parameter shadows the field. The first result becomes the field, and later
                // results are copied into that same object, so holders of the field, like the
                // countdown timer, see new values.
                if (MatchDetailESportsActivity.this.matchInfo == null) {
                    MatchDetailESportsActivity.this.matchInfo = matchInfo;
                } else {
                    BeanUtil.copyProperties(matchInfo, MatchDetailESportsActivity.this.matchInfo);
                }

                // 非定时刷新时重建页签，否则通知页签刷新
                if (!matchInfo.isTimeRefresh()) {
                    // Full loads rebuild the tabs. Timed refreshes only post MATCH_TIME_REFRESH so
                    // the existing pages can update themselves.
                    setupViewPager();
                } else {
                    LiveEventBus.get("MATCH_TIME_REFRESH", Boolean.class)
                            .post(true);
                }

                /** 头部控件与数据更新 */
                updateExtHeader();
                bindMatchInfo(matchInfo);
                updateStatusView(matchInfo);

                // On a return from the small window, after 500 ms it resumes video for play type 1
                // or the saved animation for play type 2. It does this only when the launch
                // params' match id, as a string, equals the loaded match id.
                if (liveParams != null) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // 从小窗进入：playType==1 播放视频
                            if (liveParams != null && liveParams.getPlayType() == 1 &&
                                    String.valueOf(liveParams.getMatchId())
                                            .equals(MatchDetailESportsActivity.this.matchInfo.getMatchId())) {
                                // 关闭小窗
                                PIPManagerMatch.getInstance()
                                        .close();
                                playLiveVideo();
                            }
                            // 从小窗进入：playType==2 播放动画
                            else if (liveParams != null && liveParams.getPlayType() == 2 &&
                                    String.valueOf(liveParams.getMatchId())
                                            .equals(MatchDetailESportsActivity.this.matchInfo.getMatchId())) {
                                // 关闭小窗
                                PIPManagerMatch.getInstance()
                                        .close();
                                playAnimationFromUrl(liveParams.getStartAnimUrl(), liveParams.isIs45());
                            }
                        }
                    }, 500);
                }
                refreshFollowIcons();
            }
        });
        // Success marks the match followed, updates the icon and posts MATCH_COLLECTION_ADD_CHANGE
        // so other screens reload follows.
        matchVM.voteData.observe(this, new LiveDataObserver<String>() {
            @Override
            public void onError(int code, String msg) {
                ToastUtils.show(msg);
            }

            @Override
            public void onSuccess(String msg) {
                ToastUtils.show("收藏成功");
                if (matchInfo != null) {
                    matchInfo.setHasFollow(1);
                }
                if (followButton != null) {
                    followButton.setSelected(true);
                }

                LiveEventBus.get("MATCH_COLLECTION_ADD_CHANGE", Boolean.class)
                        .post(true);
            }
        });
        // Success clears the follow flag and posts the same change event as a follow.
        matchVM.oddsData.observe(this, new LiveDataObserver<String>() {
            @Override
            public void onError(int code, String msg) {
                ToastUtils.show(msg);
            }

            @Override
            public void onSuccess(String msg) {
                ToastUtils.show("取消成功");
                if (matchInfo != null) {
                    matchInfo.setHasFollow(0);
                }
                if (followButton != null) {
                    followButton.setSelected(false);
                }

                LiveEventBus.get("MATCH_COLLECTION_ADD_CHANGE", Boolean.class)
                        .post(true);
            }
        });
        // 监听联赛列表刷新事件
        matchListVM.matchList.observe(this, new LiveDataObserver<List<MatchItem>>() {
            @Override
            public void onError(int code, @Nullable String msg) {
                if (getTag() instanceof Boolean) {
                    Boolean isRefresh = (Boolean) getTag();
                    if (!isRefresh) {
                        showPageError(ErrorUtil.getErrorMessage(msg));
                    }
                }
            }

            @Override
            public void onSuccess(List<MatchItem> list) {
                // Drops the current match and any item with status 3. A non-empty result shows the
                // title's end icon so the league list can be opened.
                List<MatchItem> filterList = new ArrayList<>();
                for (MatchItem item : list) {
                    if (matchId.equals(item.getMatchId())) {
                        continue;
                    }

                    if (item.getStatus() != 3) {
                        filterList.add(item);
                    }
                }
                matchItemsJson = JsonUtil.toJson(filterList);
                matchItems = filterList;
                if (matchItems.size() > 0) {
                    leagueNameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ofs, 0);
                }
            }
        });
        matchVM.survey.observe(this, this::onSurveyResult);
    }

    /**
     * Wires the retry button, close, floating window, live, animation, more, vote and league title
     * clicks. It also links app bar scrolling to title fading and pager height.
     */
    @Override
    protected void bindEventListeners() {
        placeholderView.setPageErrorRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initData();
            }
        });
        closeButton.setOnClickListener(v -> onCloseFloat(v));

        suspensionIcon.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                onSuspensionClick();
            }
        });
        animationEntry.setOnClickListener(v -> onAnimationClick(v));
        liveEntry.setOnClickListener(v -> onLiveClick(v));

        /** 更多按钮 */
        moreButton.setOnClickListener(v -> onMoreClick(v));

        /** AppBar 滚动监听，决定标题淡入淡出 */
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Collapsed fraction: offset -300 with range 600 gives 0.5. Large titles fade to 1
                // - 0.5, and small team views show at half the fraction, 0.25, until fully
                // collapsed, when they jump to 1.
                float appBarHeight = Math.abs(verticalOffset);
                float scrollRange = appBarLayout.getTotalScrollRange();
                float alpha = appBarHeight / scrollRange;

                leagueNameView.setAlpha(1.0f - alpha);
                matchTimeView.setAlpha(1.0f - alpha);
                if (alpha != 1.0f) {
                    hostLogoSmall.setAlpha(alpha / 2);
                    hostScoreSmall.setAlpha(alpha / 2);
                    vsSmall.setAlpha(alpha / 2);
                    awayLogoSmall.setAlpha(alpha / 2);
                    awayScoreSmall.setAlpha(alpha / 2);
                } else {
                    hostLogoSmall.setAlpha(1.0f);
                    hostScoreSmall.setAlpha(1.0f);
                    vsSmall.setAlpha(1.0f);
                    awayLogoSmall.setAlpha(1.0f);
                    awayScoreSmall.setAlpha(1.0f);
                }
                scrollOffset = verticalOffset;
                updatePagerHeight();
            }
        });
        hostPercentView.setOnClickListener(view -> onHomeVoteClick(view));
        awayPercentView.setOnClickListener(view -> onAwayVoteClick(view));

        /** 处理标题点击事件，点击弹出赛事列表 */
        leagueNameView.setOnClickListener(v -> onLeagueClick(v));
        matchTimeView.setOnClickListener(v -> onLeagueIconClick(v));
        // The league list dialog sends its list JSON back on this key when it closes.
        LiveEventBus.get("KEY_KEY_MATCH_DIALOG_DISMISS", String.class)
                .observe(this, this::onMatchDialogDismiss);
    }
}
