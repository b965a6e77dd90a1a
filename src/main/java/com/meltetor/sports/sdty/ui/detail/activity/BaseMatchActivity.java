/*
 * Drives a match detail screen shared by sport-specific subclasses: it loads the match (from a
 * preloader or the view model), builds the tab pager and header, and lets the user switch the
 * header between the detail panel, a native video player and a web animation view. View-model
 * LiveData and LiveEventBus observers write results into the same fields (matchItem, cachedData,
 * matchSurvey, focusState) that the click handlers and lifecycle callbacks read. Flags such as
 * webPending, playerPlaying and paused carry the header mode across onPause and onResume. In those
 * callbacks a floating picture-in-picture window may take over the video or the animation.
 * Subclasses supply the tabs, extra header layout, header image and sport type through the
 * abstract hooks.
 */
package com.meltetor.sports.sdty.ui.detail.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bfw.lib.preloader.Preloader;
import com.bfw.lib.preloader.entity.PreloaderResult;
import com.bfw.lib.preloader.listener.DataListener;
import com.bfw.util.ToastUtils;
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
import com.scorenet.sncomponent.svgalib.SVGADrawable;
import com.scorenet.sncomponent.svgalib.SVGAImageView;
import com.scorenet.sncomponent.svgalib.SVGAParser;
import com.scorenet.sncomponent.svgalib.SVGAVideoEntity;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.meltetor.sports.base.event.TimeToRefreshScoreDataEvent;
import com.meltetor.sports.base.manager.PCLiveAnimationFragment;
import com.meltetor.sports.baselib.data.MatchSurvey;
import com.meltetor.sports.baselib.data.match.FollowedResultBean;
import com.meltetor.sports.baselib.utils.AppUtils;
import com.meltetor.sports.baselib.utils.ViewUtils;
import com.meltetor.sports.baselib.widget.FlickerClock;
import com.meltetor.sports.baselib.widget.placeholder.PlaceholderView;
import com.meltetor.sports.cast.engine.DeviceListDialog;
import com.meltetor.sports.cast.engine.DlnaManager;
import com.meltetor.sports.common.api.DomainCacheManager;
import com.meltetor.sports.common.api.encrypt.StringChartEncrypt;
import com.meltetor.sports.common.base.BaseDialogFragment;
import com.meltetor.sports.common.base.BaseRefreshActivity;
import com.meltetor.sports.common.base.CommonFragmentLeakStateAdapter;
import com.meltetor.sports.common.base.LifecycleHandler;
import com.meltetor.sports.common.baseapp.AppContext;
import com.meltetor.sports.common.dialog.CommonTipSingleDialog;
import com.meltetor.sports.common.dialog.PromptDialog;
import com.meltetor.sports.common.im.GrayImHelper;
import com.meltetor.sports.common.im.iminterface.PsUtils;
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
import com.meltetor.sports.common.thirdparty.umeng.UmengUtil;
import com.meltetor.sports.common.utils.DisplayUtil;
import com.meltetor.sports.common.utils.ImgLoadUtil;
import com.meltetor.sports.common.utils.NavigationUtils;
import com.meltetor.sports.common.utils.ScreenUtils;
import com.meltetor.sports.common.utils.SpUtil;
import com.meltetor.sports.common.vm.CommonMatchVM;
import com.meltetor.sports.common.webview.MatchWebView;
import com.meltetor.sports.common.widget.AppBarLayoutWrapper;
import com.meltetor.sports.common.widget.CustomBehavior;
import com.meltetor.sports.common.widget.bubble.EasyPopup;
import com.meltetor.sports.common.widget.dialog.ChoiceDialog;
import com.meltetor.sports.common.widget.dialog.VideoDialog;
import com.meltetor.sports.config.api.CommonApi;
import com.meltetor.sports.launcher.LiveLauncher;
import com.meltetor.sports.launcher.ParamsUtil;
import com.meltetor.sports.launcher.entity.LiveRoomParams;
import com.meltetor.sports.launcher.entity.MatchLiveParams;
import com.meltetor.sports.manager.PointManager;
import com.meltetor.sports.manager.VibratorManager;
import com.meltetor.sports.routerApi.IReportProvider;
import com.meltetor.sports.sdty.R;
import com.meltetor.sports.sdty.common.event.MatchCollectEvent;
import com.meltetor.sports.sdty.common.utils.MatchDetailUtils;
import com.meltetor.sports.sdty.component.manager.ScoreAnimationHelper;
import com.meltetor.sports.sdty.data.MatchItemBean;
import com.meltetor.sports.sdty.ui.detail.fragment.MatchLiveChatFragment;
import com.meltetor.sports.sdty.ui.detail.vm.MatchDetailVM;
import com.meltetor.sports.sdty.ui.match.dialog.GroupMemberListActivity;
import com.meltetor.sports.sdty.ui.match.manager.BasketballDataManager;
import com.meltetor.sports.sdty.ui.match.scorelist.vm.FollowedVM;
import com.meltetor.sports.sdty.util.WaterMarkMatchManager;
import com.meltetor.sports.sdty.util.WeatherBgUtil;
import com.meltetor.sports.sdty.utils.StringUtils;
import com.meltetor.sports.utils.DpUtil;
import com.meltetor.sports.utils.PollingCall;
import com.meltetor.sports.utils.PollingTimeHelper;
import com.meltetor.sports.utils.TempDataHolder;
import com.meltetor.sports.utils.TraficcUtil;

import java.net.URI;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.cybergarage.upnp.Device;
import org.jetbrains.annotations.NotNull;

public abstract class BaseMatchActivity extends BaseRefreshActivity
{
	/**
	 * Static, so every instance shares it. onBeforeCreate stamps it, and onNewIntent drops any
	 * intent that arrives within 1300 ms of the last stamp, so a burst of intents cannot finish
	 * and relaunch the screen repeatedly.
	 */
	protected static long lastNewIntentTime;
	private String leagueLogo;
	private String leagueName;
	/**
	 * Related-match text from relateMatchMessage or the dialog-dismiss event; processClick opens
	 * the member list only when it is non-empty.
	 */
	private String cachedData;
	private int seasonId;
	protected FrameLayout videoContainer;
	protected MatchWebView webView;
	protected FrameLayout fullVideoContainer;
	protected DKVideoView videoView;
	protected RelativeLayout videoPlaceholder;
	/**
	 * Key under which PIPManagerMatch tracks the floating window; applyMatchData builds it by
	 * joining the anchor id and the room record id of liveRoomParams.
	 */
	protected String playerTag;
	protected StandardVideoController standardController;
	private View detailContent;
	private MatchWatermarkView watermarkView;
	/**
	 * When true, playback state changes release the player just as they do for a finished match;
	 * see stopChecker and the state listener in setupVideoPlayer.
	 */
	protected boolean forceStop;
	/**
	 * Launch parameters parsed from the intent. refreshPlayers uses them once for this match, then
	 * sets them to null: play type 1 restores a floating video and play type 2 a web animation.
	 */
	protected MatchLiveParams liveParams;
	protected StandardVideoController videoController;
	private EasyPopup popup;
	private MatchTitleView titleView;
	private ViewGroup popupContent;
	private MatchLiveControlView controlView;
	private ImageView favoriteView;
	private long lastTrafficBytes;
	private TextView homeStatusText;
	private String playUrl;
	private TextView awayStatusText;
	private Map<String, String> playHeaders;
	private TextView statusText;
	protected FrameLayout videoFrame;
	private String startAnimUrl;
	protected RelativeLayout backLayout;
	protected RelativeLayout moreLayout;
	protected ImageView topIcon;
	protected ImageView bgIcon;
	protected LifecycleHandler countdownHandler;
	protected SVGAImageView weatherView;
	private FlickerClock flickerClock;
	protected LinearLayout headerContainer;
	private String rtmpUrl;
	protected SlidingTabLayout tabLayout;
	private RelativeLayout memberButton;
	protected long startTime;
	protected ViewPager viewPager;
	private IReportProvider reportProvider;
	protected PlaceholderView placeholder;
	private ImageView suspensionIcon;
	protected CommonFragmentLeakStateAdapter pagerAdapter;
	protected MatchDetailVM detailVM;
	protected CommonApi commonApi;
	protected View headerStatusBar;
	private FollowedVM followedVM;
	protected View stickyStatusBar;
	boolean pipActive;
	protected View tabStatusBar;
	protected ScoreAnimationHelper scoreHelper;
	protected CollapsingToolbarLayout collapsingToolbar;
	protected CoordinatorLayout coordinatorLayout;
	protected LiveRoomParams liveRoomParams;
	protected RelativeLayout rootLayout;
	protected TextView scoreLeftText;
	protected TextView scoreRightText;
	protected AppBarLayoutWrapper appBar;
	protected TextView homeNameText;
	protected ProgressBar progressBar;
	protected TextView awayNameText;
	protected TextView cachedDataText;
	private MatchSurvey matchSurvey;
	private CommonMatchVM matchVM;
	private String leagueId;

	protected List<String> tabTitles = new ArrayList<>();

	protected int matchId = 0;
	protected int focusState = 0;
	protected MatchItemBean matchItem = null;

	protected int mode = 0;
	protected String customUrl = null;
	/**
	 * Selects the video source: 0 uses the live URL, 1 uses customUrl fetched through
	 * requestVideoUrl, and isLiveSource also treats 2 as live. switchDefinition only ever moves it
	 * between 0 and 1.
	 */
	protected int definitionIndex = 0;
	protected boolean videoShown = false;

	/**
	 * Pager heights in pixels: fullHeight is the height with the app bar fully open,
	 * onOffsetChanged grows currentHeight by the collapsed distance, and lastHeight skips repeated
	 * layout updates. tabIndex follows the visible page; selectedTab is the last tab accepted
	 * without a login redirect.
	 */
	private int lastHeight = 0, currentHeight = 0, fullHeight = 0, tabIndex = 0, selectedTab = 0, statusBarHeight = 0;
	/**
	 * -1 before any screen event, 0 after screen off, 1 after screen on, 2 after userPresent;
	 * userPresent reloads the match only when it finds the value already at 2.
	 */
	protected int screenState = -1;
	/**
	 * One counter serves two retries. The chat-room join retry stops at 3 and the replay URL retry
	 * in setupVideoPlayer stops at 15, both incrementing this same value, and this class never
	 * resets it.
	 */
	private int retryCount = 0;
	private static final int DELAY_TIME = 100;
	/**
	 * True while the app bar is fully open; dispatchTouchEvent only intercepts swipes in this
	 * state, and the member row expands the bar when it is false.
	 */
	private boolean expanded = true;
	/**
	 * Makes checkMatchAvailable return true at once, so playback starts whatever the match status.
	 */
	public boolean forcePlay = false;
	/**
	 * Set in onPause so onResume stops the floating window and restores players only after a real
	 * pause, not on the first resume.
	 */
	boolean paused = false;
	private float touchDownX = 0, touchDownY = 0;
	/**
	 * 1向右滑动，2向左滑动，其他为0
	 */
	private int scrollDirection = 0;
	protected Handler handler = new Handler();
	/**
	 * playerPlaying and webPending record which header player was started last, so onResume
	 * restarts the right one; playVideo and playFloatVideo set the first and clear the second,
	 * playWebVideo and showWebAnim do the reverse.
	 */
	protected boolean playerPlaying = false;
	protected boolean webPending = false;
	protected boolean detailShown = false;
	boolean countdownActive = false;
	/**
	 * Both flags block the floating window in onPause, because the screen is closing for a new
	 * intent or after a kick-out.
	 */
	protected boolean leavingForIntent = false;
	protected boolean kicked = false;
	/**
	 * animType is the animation angle last chosen in the dialog: 0 for the flat URL, 1 for the
	 * oblique URL, -1 until a choice is made. It is passed to the dialog as the selected position.
	 */
	private int lastAnimType = -1, animType = -1;
	private boolean webLoaded = false;
	private boolean is45 = false;
	/**
	 * Kept so applyMatchData can remove the previous listener before adding a new one;
	 * applyMatchData runs again on every refreshMatchData, and the listeners would otherwise pile
	 * up.
	 */
	private ViewPager.OnPageChangeListener pageChangeListener;

	/**
	 * Posted 30 seconds after a finished or force-stopped match starts buffering or preparing.
	 * When it runs, it releases the video only if the activity is not finishing and the match is
	 * still finished or forceStop is still set.
	 */
	private Runnable stopChecker = new Runnable()
	{
		@Override
		public void run()
		{
			try
			{
				if (BaseMatchActivity.this != null && !BaseMatchActivity.this.isFinishing())
				{
					if ((BaseMatchActivity.this.matchItem != null && BaseMatchActivity.this.matchItem.isMatchFinished()) || BaseMatchActivity.this.forceStop)
					{
						BaseMatchActivity.this.releaseVideo();
					}
				}
			}
			catch (Exception exception)
			{
				exception.printStackTrace();
			}
		}

	};

	private Runnable trafficReporter = new Runnable()
	{
		@Override
		public void run()
		{
			// Reposting first keeps the report cycle alive even if the report below throws; the
			// interval is read from preferences again on every run.
			handler.postDelayed(this, BaseMatchActivity.this.getFlowInterval());

			// Reports the bytes used since the previous sample, then moves the baseline. Example:
			// a baseline of 10,000,000 and a new total of 12,500,000 report 2,500,000 bytes.
			long totalTraffic = TraficcUtil.getTotalTraffic(BaseMatchActivity.this);
			long diff = totalTraffic - lastTrafficBytes;
			commonApi.reportTraffic(1, 0, matchItem.getMatchId(), matchItem.getLeagueId(), diff);
			lastTrafficBytes = totalTraffic;
		}
	};

	/**
	 * Marks the share-screen button selected only when the DLNA connection state is 2 and clears
	 * it for any other state.
	 */
	private DlnaManager.OnConnectListener connectListener = new DlnaManager.OnConnectListener()
	{
		@Override
		public void onConnectStateChanged(Device device, int state)
		{
			if (titleView != null && titleView.getShareSreenView() != null)
			{
				titleView.getShareSreenView().setSelected(state == 2);
			}
		}
	};

	/**
	 * Absolute deadline in milliseconds since the epoch, set by startCountdown and read on every
	 * poll.
	 */
	long countdownEnd = 0L;

	PollingCall pollingCall = new PollingCall()
	{
		@Override
		public void onPoll(long exeNums)
		{
			// Whole seconds left, truncated toward zero. Example: 3,725,000 ms gives 3725 s, which
			// becomes 01:02:05 below. Integer division turns anything from -999 to 999 ms into 0,
			// which still shows 00:00:00. The countdown ends only once the time is at least a full
			// second past the deadline.
			long msUntil = countdownEnd - new Date().getTime();
			long totalSec = msUntil / 1000;
			if (totalSec >= 0)
			{
				long hours = totalSec / 3600;
				// Each part is padded to two digits; 100 or more hours print as three digits.
				String h = hours < 10 ? "0" + hours : String.valueOf(hours);
				long rem = totalSec - hours * 3600;
				long mins = rem / 60;
				String m = mins < 10 ? "0" + mins : String.valueOf(mins);
				long secs = rem - mins * 60;
				String s = secs < 10 ? "0" + secs : String.valueOf(secs);
				// Views are changed only through countdownHandler: message 1 carries the formatted
				// text and message 2 signals the end.
				countdownHandler.sendMessage(countdownHandler.obtainMessage(1, h + ":" + m + ":" + s));
			}
			else
			{
				// Unregisters this callback and clears countdownActive before posting the end
				// message, so a later startCountdown can begin a new countdown.
				stopCountdown();
				countdownActive = false;
				countdownHandler.sendMessage(countdownHandler.obtainMessage(2, null));
			}
		}

		@Override
		public int getInterval()
		{
			// Interval value handed to PollingTimeHelper for this callback.
			return 1;
		}
	};

	/**
	 * True for definitionIndex 0 or 2; startTrafficTimer reports traffic only for these sources.
	 */
	private boolean isLiveSource()
	{
		return definitionIndex == 0 || definitionIndex == 2;
	}

	/**
	 * True when the survey marks a side (isHight 1 with type 1 or 2); the vote handlers treat this
	 * as a vote already cast and refuse to vote again.
	 */
	private boolean isHighlight()
	{
		return matchSurvey != null && matchSurvey.getIsHight() == 1 && (matchSurvey.getType() == 1 || matchSurvey.getType() == 2);
	}

	/**
	 * Moves the web animation into a floating window. A PIP controller with orientation disabled
	 * carries a LivePIPViewMatch set to play type 2 with the current animation URL and angle, so
	 * the float can reload the same animation. onPause calls this only for a loaded web view, with
	 * float permission and without a pending intent or kick-out.
	 */
	private void setupPip()
	{
		BaseVideoController baseVideoController = new LivePIPController(AppUtils.getApplication());
		baseVideoController.disableOrientation();
		LivePIPViewMatch livePipViewMatch = new LivePIPViewMatch(AppUtils.getApplication());
		livePipViewMatch.setMatchInfo(getMatchId(), getSportType());
		livePipViewMatch.setPlayType(2);
		livePipViewMatch.setStartAnimUrl(startAnimUrl);
		livePipViewMatch.setIs45(is45);
		baseVideoController.addControlComponent(livePipViewMatch);
		getWebView().setVideoController(baseVideoController);
		PIPManagerMatch.getInstance().startWebFloat(playerTag, getWebView());
	}

	/**
	 * Joins the match chat room only when a match is loaded, the IM connection is up and the room
	 * id is non-empty; the imConnectState observer receives the outcome.
	 */
	private void syncChatRoom()
	{
		if (matchItem != null && PsUtils.getInstance().isConnected() && !TextUtils.isEmpty(matchItem.getRoomId()))
		{
			detailVM.joinChatRoom(matchItem);
		}
	}

	/**
	 * Handles text posted by the dialog-dismiss event: it stores it, also in TempDataHolder, and
	 * shows the ofs arrow on the member row. Unlike bindEvent it leaves memberButton's enabled
	 * state unchanged.
	 */
	private void setCachedData(String str)
	{
		cachedData = str;
		TempDataHolder.setData(str);
		cachedDataText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ofs, 0);
	}

	/**
	 * Toast shown for a vote on a match whose status is 2, 3 or 4; any other value shows nothing.
	 */
	private void showMatchStatusToast(int status)
	{
		if (status == 2)
		{
			ToastUtils.showShort("比赛已经开始啦");
		}
		else if (status == 3)
		{
			ToastUtils.showShort("比赛已经结束啦");
		}
		else if (status == 4)
		{
			ToastUtils.showShort("比赛已经取消啦");
		}
	}

	private void onPlaceholderRetry(View view)
	{
		loadMatchData();
	}

	/**
	 * Preloads the timestamped animation URL into the web view only while the view exists and is
	 * hidden; a match without an animation URL does nothing.
	 */
	protected void playAnimation()
	{
		if (matchItem != null && matchItem.getAnimUrl() != null && !matchItem.getAnimUrl().isEmpty())
		{
			if (getWebView() != null && getWebView().getVisibility() != View.VISIBLE)
			{
				getWebView().preloadAnim(appendTimestamp(matchItem.getAnimUrl()), getSportType(), false);
			}
		}
	}

	/**
	 * Keeps the page the pager last showed when its index lies between 1 and the tab count minus
	 * 1. Index 0, or an index beyond the tabs, falls back to the tabName extra of the intent.
	 */
	private void selectDefaultTab()
	{
		if (tabIndex < tabTitles.size() && tabIndex > 0)
		{
			tabLayout.setCurrentTab(tabIndex);
		}
		else
		{
			tabLayout.setCurrentTab(getDefaultTabIndex());
		}
	}

	/**
	 * Result of loadSurvey, which runs again after every successful vote. Example: home 62 and
	 * away 38 show 62% and 38% and set the bar progress to 62. The secondary progress is fixed at
	 * 100, so the secondary layer always spans the whole bar.
	 */
	private void updateSurvey(LiveDataResult liveDataResult)
	{
		if (liveDataResult.isSuccess())
		{
			matchSurvey = (MatchSurvey)liveDataResult.getData();
			int home = matchSurvey.getHomeTeam();
			int away = matchSurvey.getAwayTeam();
			scoreLeftText.setText(home + "%");
			scoreRightText.setText(away + "%");
			progressBar.setProgress(home);
			progressBar.setSecondaryProgress(100);
			int type = matchSurvey.getType();
			int isHight = matchSurvey.getIsHight();

			// Type 1 with isHight 1 swaps the left icon to o7a, type 2 with isHight 1 swaps the
			// right icon to o7z, and every other case shows the default pair o7c and o7e.
			if (type == 1 && isHight == 1)
			{
				scoreLeftText.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.o7a, 0, 0, 0);
				scoreRightText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.o7e, 0);
			}
			else if (type == 2 && isHight == 1)
			{
				scoreRightText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.o7z, 0);
				scoreLeftText.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.o7c, 0, 0, 0);
			}
			else
			{
				scoreLeftText.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.o7c, 0, 0, 0);
				scoreRightText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.o7e, 0);
			}

		}
		else
		{
			ToastUtils.showShort(liveDataResult.getMessage());
		}
	}

	/**
	 * The controller's toggle is called only while the video view reports full screen, so this can
	 * only leave full screen; any failure is printed and swallowed.
	 */
	private void exitFullScreen()
	{
		if (getVideoView() != null)
		{
			try
			{
				if (videoController != null && getVideoView().isFullScreen())
				{
					videoController.toggleFullScreen(this);
				}
			}
			catch (Exception exception)
			{
				exception.printStackTrace();
			}
		}
	}

	/**
	 * Confirm action of the float-permission prompt that onBackPressed shows.
	 */
	private void openFloatSettings()
	{
		FloatWindowManager.getInstance().openPermissionSetting(getContext());
		setLoadingVisible(false);
	}

	/**
	 * Request code 3888888 sends the result to onActivityResult, which then decides which tab to
	 * keep.
	 */
	private void goLogin()
	{
		ARouter.getInstance().build("/USER/LoginRegisterActivity").navigation(this, 3888888);
	}

	/**
	 * Dismiss action of the same prompt; storing this flag stops onBackPressed from showing it
	 * again.
	 */
	private void dismissFloatPrompt()
	{
		SpUtil.putBoolean("SP_LIVE_FLOAT_WINDOW_PROMPT", true);
		setLoadingVisible(false);
	}

	/**
	 * Page-error retry for playWebVideo: reloads the same URL and angle with a fresh _tt
	 * timestamp, provided the web view still exists.
	 */
	private void retryWebLoad(String url, boolean is45, View view)
	{
		if (webView != null)
		{
			getWebView().loadAnim(appendTimestamp(url), getSportType(), is45);
		}
	}

	/**
	 * Gives the view pager the height left after the tab strip and, when a subclass adds an extra
	 * header layout, the video frame. Example: content 2000 px, video frame 600 px, tab strip 120
	 * px gives 1280 px. That value becomes fullHeight and both running heights, so onOffsetChanged
	 * starts from a consistent state.
	 */
	private void computeLayoutHeight()
	{
		int tabH = tabLayout.getHeight();
		int videoH = getExtraLayoutId() > 0 ? videoFrame.getHeight() : 0;

		int contentH = findViewById(android.R.id.content).getHeight() - videoH - tabH;

		fullHeight = contentH;
		lastHeight = contentH;
		currentHeight = contentH;

		postContentHeight(contentH);
	}

	private void setStatusBarVisible(boolean visible)
	{
		if (headerStatusBar != null)
		{
			headerStatusBar.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Applies only when the pager sits in a LinearLayout; any other parent type leaves its height
	 * unchanged.
	 */
	private void setContentHeight(int height)
	{
		if (viewPager.getLayoutParams() instanceof LinearLayout.LayoutParams)
		{
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)viewPager.getLayoutParams();
			params.height = height;
			viewPager.setLayoutParams(params);
		}
	}

	/**
	 * Removes any fragment already under the tag and adds the new one in one transaction, so
	 * repeated refreshPlayers calls keep a single instance in the container.
	 * commitAllowingStateLoss does not throw when the activity state has already been saved, as a
	 * normal commit would.
	 */
	private void replaceFragment(Fragment fragment, int containerId, String tag)
	{
		try
		{
			FragmentManager fm = getSupportFragmentManager();
			Fragment existFragment = fm.findFragmentByTag(tag);
			FragmentTransaction tx = fm.beginTransaction();
			if (existFragment != null)
			{
				tx.remove(existFragment);
			}
			tx.add(containerId, fragment, tag);
			tx.commitAllowingStateLoss();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Target of postOpenUrl: a non-empty URL becomes customUrl and restarts playback, while null
	 * or empty, as sent on a request error, only shows the ff message.
	 */
	private void setCustomUrl(String url)
	{
		if (!TextUtils.isEmpty(url))
		{
			this.customUrl = url;
			playVideo();
		}
		else
		{
			showToastMsgShort(getString(R.string.ff));
		}
	}

	/**
	 * Dialog choice 0: plays the flat animation URL with the flat angle and closes the dialog.
	 */
	private void chooseFlatAnim(VideoDialog dialog)
	{
		animType = 0;
		playWebVideo(matchItem.getAnimUrl(), false);
		dialog.dismiss();
	}

	/**
	 * Dialog choice 1: plays the oblique animation URL with the stand angle and closes the dialog.
	 */
	private void chooseObliqueAnim(VideoDialog dialog)
	{
		animType = 1;
		playWebVideo(matchItem.getObliqueAnimUrl(), true);
		dialog.dismiss();
	}

	private void onFollowClick(View view)
	{
		if (matchItem == null)
		{
			return;
		}
		onFollowAction();
	}

	/**
	 * Report entry of the more menu; passes the match id as a string with the value 7 when a
	 * report provider was found.
	 */
	private void onReportClick(View view)
	{
		if (reportProvider != null)
		{
			reportProvider.report("" + matchId, 7);
		}
	}

	private void retryWebLoadAlt(String url, boolean is45, View view)
	{
		if (webView != null)
		{
			getWebView().loadAnim(appendTimestamp(url), getSportType(), is45);
		}
	}

	/**
	 * Counterpart of syncChatRoom, run from onDestroy: leaves the room under the same three
	 * conditions and marks it as no longer joined for this match and sport.
	 */
	private void leaveChat()
	{
		if (matchItem != null && PsUtils.getInstance().isConnected() && !TextUtils.isEmpty(matchItem.getRoomId()))
		{
			PsUtils.getInstance().leaveRoom(String.valueOf(matchItem.getRoomId()), null);
			PsUtils utils = PsUtils.getInstance();
			int roomType = detailVM.getChatRoomType(matchItem).intValue();
			utils.setRoomJoined(roomType, matchItem.matchId, matchItem.sportId, false);
		}
	}

	/**
	 * Appends a _tt query parameter holding the current time, so each load gets a distinct URL.
	 * Example: a/p becomes a/p?_tt=<ms> and a/p?x=1 becomes a/p?x=1&_tt=<ms>. Empty input returns
	 * an empty string, which callers treat as nothing to load; a URL that URI.create rejects
	 * throws IllegalArgumentException to the caller.
	 */
	private String appendTimestamp(String url)
	{
		if (TextUtils.isEmpty(url))
		{
			return "";
		}
		URI uri = URI.create(url);
		String queryString = uri.getQuery();
		String separator;
		if (TextUtils.isEmpty(queryString))
		{
			separator = "?";
		}
		else
		{
			separator = "&";
		}
		return url + separator + "_tt=" + System.currentTimeMillis();
	}

	/**
	 * Report interval from preferences, used as a postDelayed delay in milliseconds; 0 when unset,
	 * which startTrafficTimer treats as switched off.
	 */
	private int getFlowInterval()
	{
		return SpUtil.getInt("flow_config_up_Intervals", 0);
	}

	/**
	 * Gives the video layout, video view and web view a 16:9 height. Each call stands alone
	 * because setAspectHeight catches its own failures, such as a view that has not been created
	 * yet.
	 */
	private void initVideoSizes()
	{
		try
		{
			setAspectHeight(getVideoLayout());
			setAspectHeight(getVideoView());
			setAspectHeight(getWebView());
		}
		catch (Exception exception)
		{
			exception.printStackTrace();
		}
	}

	/**
	 * Never returns null: a null result from ParamsUtil becomes an empty MatchLiveParams.
	 */
	private MatchLiveParams parseLiveParams(Intent intent)
	{
		MatchLiveParams params = ParamsUtil.parseParams(intent, MatchLiveParams.class);
		if (params == null)
		{
			params = new MatchLiveParams();
		}
		return params;
	}

	/**
	 * Returns the header to the detail panel after a player is dismissed. It does nothing when the
	 * panel is already showing; otherwise it turns toolbar scrolling back on, which
	 * resetDetailLayout had turned off.
	 */
	private void restoreDetail()
	{
		if (detailContent.getVisibility() != View.GONE)
		{
			return;
		}
		detailContent.setVisibility(View.VISIBLE);
		headerStatusBar.setBackgroundColor(getResources().getColor(R.color.transparent));
		setStatusBarVisible(false);
		setLoadingVisible(true);
		checkLiveViewVisibility();
		enableToolbarScroll();
		VideoPlayManager.getInstance().setShowing(false);
		if (getStatusBarSecondary() != null)
		{
			getStatusBarSecondary().setVisibility(View.VISIBLE);
		}
		if (getHeaderView() != null)
		{
			getHeaderView().setVisibility(View.VISIBLE);
			detailShown = true;
		}
	}

	/**
	 * Sends the tab-selection tracking event with the title of the selected page.
	 */
	private void onPageTrack(int position)
	{
		if (tabTitles.size() < position)
		{
			return;
		}
		String tabName = tabTitles.get(position);
		MatchDetailUtils.trackTabSelect(mContext, tabName, matchId, getSportType());
	}

	/**
	 * Shows or hides the loading view gYn, if the layout contains it.
	 */
	private void setLoadingVisible(boolean visible)
	{
		if (findViewById(R.id.gYn) != null)
		{
			findViewById(R.id.gYn).setVisibility(visible ? View.VISIBLE : View.GONE);
		}
	}

	/**
	 * Posting to the tab strip delays the measurement until after layout, when getHeight returns
	 * real sizes instead of 0.
	 */
	private void postLayoutUpdate()
	{
		tabLayout.post(this::computeLayoutHeight);
	}

	private void postContentHeight(int height)
	{
		runOnUiThread(() -> setContentHeight(height));
	}

	/**
	 * Source type stored with a floating-ball entry, chosen by subclass: 3, 2 or 1 for the three
	 * listed subclasses, else 0.
	 */
	private int getSourceType()
	{
		if (this instanceof BaseBMatchActivity)
		{
			return 3;
		}
		if (this instanceof RConActivity)
		{
			return 2;
		}
		if (this instanceof FansListActivity)
		{
			return 1;
		}
		return 0;
	}

	/**
	 * Wires the share-screen button of the video title bar. The first click installs a debounced
	 * listener and replays itself through performClick, so that click and every later one reach
	 * the new listener. Clicks within 800 ms of the previous are ignored. While casting, the
	 * button asks to stop the cast; otherwise it opens the device list for rtmpUrl, or shows hm
	 * when no RTMP URL is known.
	 */
	private void setupShareScreen()
	{
		if (titleView != null)
		{
			if (titleView.getShareSreenView() != null)
			{
				// Initial state shows whether a DLNA device is connected and casting this match
				// id.
				titleView.getShareSreenView().setSelected(DlnaManager.getInstance().isConnected() && DlnaManager.getInstance().isCasting(matchId + ""));
				titleView.getShareSreenView().setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View view)
					{
						titleView.getShareSreenView().setOnClickListener(new View.OnClickListener()
						{
							private long lastClickTime;

							@Override
							public void onClick(View view)
							{
								if (System.currentTimeMillis() - lastClickTime < 800)
								{
									return;
								}
								lastClickTime = System.currentTimeMillis();
								exitFullScreen();
								if (titleView.getShareSreenView().isSelected())
								{
									ChoiceDialog choiceDialog = new ChoiceDialog(BaseMatchActivity.this, "关闭投屏?");
									choiceDialog.setSureOrCancelListener(new ChoiceDialog.SureOrCancelListener()
									{
										@Override
										public void cancel()
										{
											choiceDialog.dismiss();
										}

										@Override
										public void sure()
										{
											choiceDialog.dismiss();
											DlnaManager.getInstance().stopCast();
										}
									});
									choiceDialog.show();
								}
								else
								{
									if (TextUtils.isEmpty(rtmpUrl))
									{
										ToastUtils.showShortRes(R.string.hm);
										return;
									}
									new DeviceListDialog().setCastInfo(rtmpUrl, matchId + "").showDialog(getSupportFragmentManager());
								}
							}
						});
						titleView.getShareSreenView().performClick();
					}
				});
			}
		}
	}

	/**
	 * Called on every resume and after refreshPlayers, so both icons follow changes made
	 * elsewhere, such as the floating-ball list filling up.
	 */
	private void refreshFavoriteState()
	{
		// 更新关注图标
		if (favoriteView != null)
		{
			if (matchItem != null && matchItem.focus == 1)
			{
				favoriteView.setSelected(true);
			}
			else
			{
				favoriteView.setSelected(false);
			}
		}

		// 更新悬浮球图标
		if (matchItem != null && SuspensionManager.getInstance().contains(String.valueOf(matchItem.matchId)))
		{// 在悬浮球列表里面

			suspensionIcon.setImageResource(R.drawable.l5r);

		}
		else if (SuspensionManager.getInstance().count() >= 5)
		{// 不在悬浮球列表里面，但悬浮球列表是满的

			suspensionIcon.setImageResource(R.drawable.lky);

		}
		else
		{// 不在悬浮球列表里面，悬浮球列表没有满

			suspensionIcon.setImageResource(R.drawable.l5a);
		}
	}

	/**
	 * Height is width / 16 * 9, with the integer division done before the multiply. Example: 1080
	 * px wide gives 67 * 9 = 603 px. Failures, such as a wrong layout params type or a null view,
	 * are printed and ignored.
	 */
	private void setAspectHeight(View playerView)
	{
		try
		{
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)playerView.getLayoutParams();
			layoutParams.height = (DisplayUtil.getScreenWidth(mContext) / 16) * 9;
			playerView.setLayoutParams(layoutParams);
		}
		catch (Exception exception)
		{
			exception.printStackTrace();
		}
	}

	private boolean isFlowEnabled()
	{
		return SpUtil.getBoolean("flow_config_switch", false);
	}

	/**
	 * checkMatchAvailable may show a status toast as a side effect when the match is not live.
	 */
	private boolean isPlayingVideo()
	{
		return checkMatchAvailable(matchItem) && getVideoView() != null && getVideoView().isPlaying();
	}

	/**
	 * Builds the popup once and reuses it; the favourite and report views are bound again on every
	 * open, so the favourite icon shows the current focus. Offsets: at density 3 with a 120 px
	 * wide anchor, xOff is 54 - 60 = -6 px and yOff is (105 - height) / 2.
	 */
	private void showMoreMenu(View view)
	{
		if (popup == null)
		{
			popup = EasyPopup.create().setContentView(this, R.layout.ouo).setAnimationStyle(R.style.AnimationArrowRight).setFocusAndOutsideEnable(true).apply();
			popupContent = (ViewGroup)popup.getContentView().findViewById(R.id.e5);
		}
		favoriteView = (ImageView)popupContent.findViewById(R.id.fY);
		favoriteView.setOnClickListener(this::onFollowClick);
		if (matchItem != null && matchItem.focus == 1)
		{
			favoriteView.setSelected(true);
		}
		else
		{
			favoriteView.setSelected(false);
		}
		popupContent.findViewById(R.id.fU).setOnClickListener(this::onReportClick);
		int xOff = DpUtil.dp2px(18.0F) - (view.getWidth() / 2);
		int yOff = (DpUtil.dp2px(35.0F) - view.getHeight()) / 2;
		popup.showAtAnchorView(view, 2, 4, xOff, yOff);
	}

	protected void checkLiveViewVisibility()
	{
		if (matchItem == null)
		{
			return;
		}
		if (!matchItem.isMatchLiving())
		{
			return;
		}
		if (getWebView() != null && getWebView().getVisibility() == View.VISIBLE)
		{
			return;
		}
		if (getVideoView() != null)
		{
			getVideoView().getVisibility();
		}
	}

	/**
	 * Starts a countdown to deadline once; while countdownActive is set, later calls return at
	 * once. It hides f5p and f5v, shows f5w, then registers pollingCall, whose messages this new
	 * countdownHandler turns into the f5h text and, at the end, the reverse swap.
	 */
	public void startCountdown(long deadline)
	{
		if (countdownActive)
		{
			return;
		}
		countdownActive = true;
		bindView(R.id.f5p).setVisibility(View.INVISIBLE);
		bindView(R.id.f5w).setVisibility(View.VISIBLE);
		bindView(R.id.f5w).setVisibility(View.VISIBLE);
		if (bindView(R.id.f5v) != null)
		{
			bindView(R.id.f5v).setVisibility(View.INVISIBLE);
		}
		countdownEnd = deadline;
		countdownHandler = new LifecycleHandler(this)
		{
			@Override
			public void handleMessage(Message message)
			{
				// Messages that arrive once the activity is finishing are dropped; a missing f5h
				// view stops the countdown instead.
				if (isFinishing() || isDestroyed())
				{
					return;
				}
				if (bindView(R.id.f5h) == null)
				{
					stopCountdown();
					countdownActive = false;
					return;
				}
				if (message.what == 1)
				{
					((TextView)bindView(R.id.f5h)).setText(message.obj.toString());
				}
				else if (message.what == 2)
				{
					if (bindView(R.id.f5w) != null)
					{
						bindView(R.id.f5w).setVisibility(View.INVISIBLE);
					}
					if (bindView(R.id.f5v) != null)
					{
						bindView(R.id.f5v).setVisibility(View.VISIBLE);
					}
					if (bindView(R.id.f5p) != null)
					{
						bindView(R.id.f5p).setVisibility(View.VISIBLE);
					}
				}
			}
		};
		PollingTimeHelper.INSTANCE.register(pollingCall);
	}

	/**
	 * Status 200 or 100200 shows the server's description; any other code shows an empty error
	 * text. onMatchError passes -1, so it always takes the empty branch.
	 */
	protected void onPageLoadError(int statusCode, String description)
	{
		if (statusCode == 200 || statusCode == 100200)
		{
			showPageError(description);
		}
		else
		{
			showPageError("");
		}
	}

	/**
	 * Switches the header to the web animation. It hides the detail panel, reuses or creates the
	 * MatchWebView, reattaches it and loads url with a fresh timestamp. The angle switch appears
	 * only when the match has both a flat and an oblique URL. matchItem must be non-null here.
	 * Setting webPending and clearing playerPlaying tells onResume to reload this animation after
	 * a pause.
	 */
	protected void playWebVideo(String url, boolean is45)
	{
		detailContent.setVisibility(View.GONE);
		videoContainer.setVisibility(View.VISIBLE);
		if (webView == null)
		{
			webView = new MatchWebView(this);
		}
		videoContainer.removeView(webView);
		webView.reset();
		boolean hasDualAnim;

		if (StringUtils.nullToEmpty(matchItem.getAnimUrl()).equals("") || StringUtils.nullToEmpty(matchItem.getObliqueAnimUrl()).equals("")) hasDualAnim = false;
		else hasDualAnim = true;

		if (hasDualAnim)
		{
			webView.setSwitchVisible(true);
		}
		else
		{
			webView.setSwitchVisible(false);
		}
		webView.setSignalName(is45 ? "看台视角" : "平面视角");
		webView.setOnSwitchListener(new MatchWebView.OnSwitchListener()
		{
			@Override
			public void onSwitch(TextView textView)
			{
				if (matchItem == null)
				{
					return;
				}

				if (hasDualAnim)
					showVideoDialog();
			}

		});
		webView.setup(true, this);
		attachView(videoContainer, webView);
		if (getWebView() == null)
		{
			return;
		}
		resetDetailLayout();
		setLoadingVisible(false);
		getWebView().setVisibility(View.VISIBLE);
		setStatusBarVisible(true);
		// appendTimestamp is empty only for an empty url; then nothing loads, but the web view
		// stays shown.
		if (!TextUtils.isEmpty(appendTimestamp(url)))
		{
			webLoaded = true;
			getWebView().setBackListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View view)
				{
					onBackPressed();
				}
			});
			webView.setPageErrorRetryListener(view -> retryWebLoad(url, is45, view));
			this.is45 = is45;
			startAnimUrl = url;
			getWebView().loadAnim(appendTimestamp(url), getSportType(), is45);
		}
		webPending = true;
		playerPlaying = false;
	}

	/**
	 * Switches the header to the native player. The traffic timer starts before the match check.
	 * Definition 0 needs a live URL and 1 a vid URL; any other definitionIndex leaves hasVidUrl
	 * false, so playback stops at the ff toast. On success setupVideoPlayer picks the URL and
	 * player, and the flags tell onResume to resume video rather than reload the animation.
	 */
	protected void playVideo()
	{
		startTrafficTimer(false);
		detailContent.setVisibility(View.GONE);
		if (matchItem == null || !checkMatchAvailable(matchItem))
		{
			return;
		}
		if (videoPlaceholder != null)
		{
			videoPlaceholder.setVisibility(View.GONE);
		}
		fullVideoContainer.setVisibility(View.VISIBLE);
		if (videoView == null)
		{
			videoView = new DKVideoView<>(AppContext.getAppContext());
		}
		fullVideoContainer.removeView(videoView);
		attachView(fullVideoContainer, videoView);
		if (getVideoView() == null)
		{
			return;
		}
		if (getVideoView() == null)
		{
			return;
		}
		boolean hasVidUrl = false;

		if (definitionIndex == 0)
		{
			try
			{
				hasVidUrl = matchItem.isHasVideoLiveUrl();
			}
			catch (Exception exception)
			{
				exception.printStackTrace();
			}
		}
		else if (definitionIndex == 1)
		{
			hasVidUrl = matchItem.isHasVideoVidUrl();
		}

		if (!hasVidUrl)
		{
			showToastMsgShort(getString(R.string.ff));
			return;
		}
		videoShown = true;
		resetDetailLayout();
		setVisibility(getVideoView(), true);
		setLoadingVisible(false);
		setupVideoPlayer();
		playerPlaying = true;
		webPending = false;
	}

	/**
	 * Plays the SVGA weather animation for status when WeatherBgUtil maps it to a URL; a decode
	 * error leaves the weather view as it was.
	 */
	public void playWeather(int status)
	{
		String svgaUrl = WeatherBgUtil.INSTANCE.getSvgaUrl(status);
		if (TextUtils.isEmpty(svgaUrl))
		{
			return;
		}

		SVGAParser mParser = SVGAParser.Companion.shareParser();
		SVGAParser.Companion.shareParser().init(AppContext.getAppContext());

		mParser.decodeFromUrl(svgaUrl, new SVGAParser.ParseCompletion()
		{
			@Override
			public void onComplete(@NotNull SVGAVideoEntity svgaVideoEntity)
			{
				SVGADrawable drawable = new SVGADrawable(svgaVideoEntity);
				weatherView.setImageDrawable(drawable);
				weatherView.startAnimation();
			}

			@Override
			public void onError()
			{

			}
		});
	}

	/**
	 * Applies without animation and sets expanded directly, so dispatchTouchEvent sees the open
	 * state at once.
	 */
	public void expandAppBar()
	{
		appBar.setExpanded(true, false);
		appBar.setActivated(true);
		expanded = true;
	}

	protected void checkVisibility()
	{
		if (getVideoView() == null)
		{
			return;
		}
		if (getVideoView() != null && getVideoView().getVisibility() == View.VISIBLE)
		{
			return;
		}
		if (getWebView() != null && getWebView().getVisibility() == View.VISIBLE)
		{
			return;
		}
		checkLiveViewVisibility();
	}

	/**
	 * Fills the header from the subclass hooks and the status texts; the flicker clock is shown
	 * and animated only when isFlickerEnabled returns true.
	 */
	protected void refreshMatchInfo()
	{
		homeNameText.setText(getHomeScore());
		awayNameText.setText(getAwayScore());
		homeStatusText.setText(getHomeStatus());
		awayStatusText.setText(getAwayStatus());
		refreshMatchStatus();
		flickerClock.setVisibility(isFlickerEnabled() ? View.VISIBLE : View.GONE);
		flickerClock.setFlickering(isFlickerEnabled());
	}

	/**
	 * With changeText true the source toggles between 0 and 1; with false it resets to 0. Playback
	 * restarts only for matches with more than one video source. Source 1 reuses a known
	 * customUrl; otherwise it requests a URL, which returns through postOpenUrl into setCustomUrl
	 * and playVideo.
	 */
	protected void switchDefinition(boolean changeText)
	{
		if (changeText)
		{
			definitionIndex = (definitionIndex == 0) ? 1 : 0;
		}
		else
		{
			definitionIndex = 0;
		}

		if (matchItem != null && matchItem.getVideoSources() > 1)
		{
			if (definitionIndex == 1)
			{
				if (!TextUtils.isEmpty(customUrl))
				{
					playVideo();
				}
				else
				{
					if (matchItem != null)
					{
						detailVM.requestVideoUrl(matchItem.getVid(), matchItem.getM3u8Uri());
					}
				}
			}
			else
			{
				playVideo();
			}
		}

		if (controlView != null)
		{
			if (matchItem != null && matchItem.getVideoSources() > 1)
			{
				controlView.setDefinitionTxt(getDefinitionText(definitionIndex));
			}
		}
	}

	/**
	 * Detaches the view from any current parent first, since addView throws IllegalStateException
	 * for a view that already has a parent.
	 */
	protected void attachView(ViewGroup container, View view)
	{
		if (container == null || view == null)
		{
			return;
		}
		ViewParent parent = view.getParent();
		if (parent != null && parent instanceof ViewGroup)
		{
			((ViewGroup)parent).removeView(view);
		}
		container.addView(view);
	}

	/**
	 * Called from onDestroy, when the countdown ends, and when its text view is gone.
	 */
	protected void stopCountdown()
	{
		PollingTimeHelper.INSTANCE.unregister(pollingCall);
	}

	/**
	 * forcePlay skips the check. A non-live match that is finished, canceled or unstarted shows
	 * the matching message and returns false. Any other non-live status, a null bean, or an
	 * exception during the checks returns true.
	 */
	protected boolean checkMatchAvailable(MatchItemBean bean)
	{
		if (forcePlay)
		{
			return true;
		}
		try
		{
			if (bean != null && !bean.isMatchLiving())
			{
				int tipRes;
				if (bean.isMatchFinished())
				{
					tipRes = R.string.y5;
				}
				else if (bean.isMatchCanceled())
				{
					tipRes = R.string.y6;
				}
				else if (bean.isMatchUnStarted())
				{
					tipRes = R.string.yk;
				}
				else
				{
					tipRes = 0;
				}
				if (tipRes != 0)
				{
					showToastMsgShort(getString(tipRes));
					return false;
				}
			}
		}
		catch (Exception exception)
		{
			exception.printStackTrace();
		}
		return true;
	}

	/**
	 * Listener target of WaterMarkMatchManager: useCustom loads watermarkUrl with ont as
	 * placeholder, otherwise ont itself is shown. It does nothing until setupVideoPlayer has
	 * created the watermark view.
	 */
	public void updateWatermark(boolean useCustom, String watermarkUrl)
	{
		if (watermarkView == null)
		{
			return;
		}
		if (useCustom)
		{
			ImgLoadUtil.loadImage(getContext(), watermarkUrl, watermarkView.getWatermarkIv(), R.drawable.ont);
		}
		else
		{
			watermarkView.getWatermarkIv().setImageResource(R.drawable.ont);
		}
	}

	/**
	 * Only code 200 changes state: focusState, matchItem and the favourite icon follow followed.
	 * The MatchCollectEvent is posted only when the favourite view exists, which is after the more
	 * menu has been opened once. The observers pass 200 on success and the error code on failure.
	 */
	public void onFollowResult(int code, boolean followed)
	{
		if (code == 200)
		{
			if (followed)
			{
				focusState = 1;
				ToastUtils.showShort("关注成功");
			}
			else
			{
				focusState = 0;
				ToastUtils.showShort("取消关注");
			}
			matchItem.setFocus(focusState);
			if (getFavoriteView() != null)
			{
				getFavoriteView().setSelected(followed);
				LiveEventBus.get("KEY_MatchCollectEvent").post(new MatchCollectEvent(matchId, matchItem.getFocus(), matchItem.sportId));
			}
		}
	}

	/**
	 * A float is allowed only while the live-checked video is playing, the screen is not being
	 * replaced or kicked, and the app holds the float permission.
	 */
	protected boolean shouldShowFloatWindow()
	{
		return isPlayingVideo() && !leavingForIntent && !kicked && FloatWindowManagerMatch.getInstance().hasPermission(getBaseContext());
	}

	/**
	 * Returns the header to the detail panel and tears down the native player, leaving full screen
	 * first. Without a video view, a loaded web animation is closed through onBackPressed instead.
	 * Subclasses that override it must call this.
	 */
	@CallSuper
	protected void releaseVideo()
	{
		detailContent.setVisibility(View.VISIBLE);
		headerStatusBar.setBackgroundColor(getResources().getColor(R.color.transparent));
		setStatusBarVisible(false);
		setLoadingVisible(true);
		checkLiveViewVisibility();
		enableToolbarScroll();
		VideoPlayManager.getInstance().setShowing(false);
		if (getVideoView() != null)
		{
			if (getVideoView().getVisibility() == View.VISIBLE)
			{
				getVideoView().setVisibility(View.GONE);
				setStatusBarVisible(false);
			}
			try
			{
				if (getVideoView().isFullScreen())
				{
					if (videoController != null)
					{
						videoController.toggleFullScreen(this);
					}
				}
				videoController.setEnableOrientation(false);
				getVideoView().release();
			}
			catch (Exception exception)
			{
				exception.printStackTrace();
			}
		}
		else if (getWebView() != null && webLoaded)
		{
			onBackPressed();
		}
	}

	/**
	 * A positive preloader_id means the match was fetched ahead of time. A successful preloaded
	 * result is applied directly; a null or failed one falls back to loadMatch, the same path
	 * taken without a preloader. onDestroy destroys the same id.
	 */
	protected void loadMatchData()
	{
		int preloaderId = getIntent().getIntExtra("preloader_id", 0);
		if (preloaderId > 0)
		{
			Preloader.listenData(preloaderId, new DataListener<PreloaderResult<MatchItemBean>>()
			{
				@Override
				public void onDataArrived(PreloaderResult<MatchItemBean> result)
				{
					if (result != null && result.isSuccess())
					{
						matchItem = result.getData();
						applyMatchData();
					}
					else
					{
						detailVM.loadMatch(matchId);
					}
				}
			});
		}
		else
		{
			detailVM.loadMatch(matchId);
		}
	}

	/**
	 * Rebuilds tabs, pager, listeners and header from matchItem, on first load and again on every
	 * refreshMatchData; matchItem must be non-null.
	 */
	protected void applyMatchData()
	{
		if (getSportType() == 1 || getSportType() == 2)
		{
			// AI status loads only for sport types 1 and 2; its readStatus result drives the dot
			// on the AI tab.
			matchVM.loadAiStatus(String.valueOf(matchId));
		}

		scrollDirection = 0;

		if (matchItem.isTest())
		{
			GrayImHelper.getInstance().addMatch(String.valueOf(getMatchId()), matchItem.getShowImType());
		}

		setupTabs();
		tabLayout.setSnapOnTabClick(true);

		viewPager.setAdapter(pagerAdapter);
		// Keeps every page alive: 4 tabs give a limit of 3. A single tab gives 0, which ViewPager
		// raises to its minimum of 1.
		viewPager.setOffscreenPageLimit(pagerAdapter.getCount() - 1);
		pagerAdapter.setTitles(tabTitles);

		viewPager.removeOnPageChangeListener(pageChangeListener);
		pageChangeListener = new ViewPager.SimpleOnPageChangeListener()
		{
			@Override
			public void onPageSelected(int position)
			{
				tabIndex = position;
				onPageTrack(position);

				if (position >= pagerAdapter.getCount())
				{
					return;
				}

				// The hQf container, where refreshPlayers places the live-animation fragment, is
				// visible only on the 聊球 tab.
				if ((tabTitles != null) && (position < tabTitles.size()))
					findView(R.id.hQf).setVisibility(tabTitles.get(position).equals("聊球") ? View.VISIBLE : View.GONE);

				Fragment fragment = pagerAdapter.getItem(position);
				if (fragment instanceof MatchLiveChatFragment)
				{
					((MatchLiveChatFragment)fragment).onPageShown();
				}
			}
		};
		viewPager.addOnPageChangeListener(pageChangeListener);
		tabLayout.setOnTabSelectListener(new OnTabSelectListener()
		{
			@Override
			public void onTabSelect(int position)
			{
				// The AI tab needs a login: selecting while tabIndex points at it opens the login
				// screen and leaves selectedTab unchanged. onActivityResult can then fall back to
				// that tab if the login is abandoned.
				if ((tabTitles.get(tabIndex).equals(StringChartEncrypt.AI_TAB_NAME) && !LoginManager.isLogin()))
				{
					goLogin();
				}
				else
				{
					selectedTab = position;
				}
				tabIndex = position;
				VibratorManager.instance.vibrate();
			}

			@Override
			public void onTabReselect(int position)
			{
			}
		});
		tabLayout.setViewPager(viewPager, tabTitles);

		if (matchItem != null)
		{
			matchId = matchItem.getMatchId();
		}

		enableToolbarScroll();

		// Team name width splits the screen minus 120 dp in two: 1080 px at density 3 gives (1080
		// - 360) / 2 = 360 px for each name.
		int matchW = (ScreenUtils.getScreenWidth(this) - DensityUtil.dp2px(120.0F)) / 2;
		((RelativeLayout.LayoutParams)homeNameText.getLayoutParams()).width = matchW;
		((RelativeLayout.LayoutParams)awayNameText.getLayoutParams()).width = matchW;
		refreshMatchInfo();

		hidePageLoading();
		syncChatRoom();

		// Posted so the default tab is chosen after setViewPager has attached the titles.
		runOnUiThread(this::selectDefaultTab);

		handler.postDelayed(this::playAnimation, 100);

		// Joins the anchor id set from matchId in initVM with the room record id.
		playerTag = liveRoomParams.getAnchorId() + liveRoomParams.getRoomRecordId();
	}

	/**
	 * Mirror of expandAppBar: closes without animation and clears expanded at once.
	 */
	public void collapseAppBar()
	{
		appBar.setExpanded(false, false);
		appBar.setActivated(false);
		expanded = false;
	}

	protected ImageView getFavoriteView()
	{
		return favoriteView;
	}

	protected DKVideoView getVideoView()
	{
		return videoView;
	}

	/**
	 * Index of the tabName intent extra among the titles, or 0 when the extra is absent or matches
	 * no title.
	 */
	protected int getDefaultTabIndex()
	{
		String defaultTab = getIntent().getStringExtra("tabName");
		if (!TextUtils.isEmpty(defaultTab) && tabTitles.contains(defaultTab))
		{
			return tabTitles.indexOf(defaultTab);
		}
		return 0;
	}

	/**
	 * Without a user, the login screen opens with request code 3003 when not yet followed or 3004
	 * when followed. With a user, followedVM follows or unfollows, and the result comes back to
	 * onFollowResult.
	 */
	protected void onFollowAction()
	{
		if (matchItem == null)
		{
			return;
		}
		if (LoginManager.getUserInfo() == null)
		{
			ARouter.getInstance().build("/USER/LoginRegisterActivity").navigation(this, focusState == 0 ? 3003 : 3004);
		}
		else
		{
			if (focusState == 0)
			{
				followedVM.follow(getMatchId(), matchItem.getSportId(), matchItem.leagueId);
			}
			else
			{
				followedVM.unfollow(getMatchId(), matchItem.getSportId());
			}
		}
	}

	/**
	 * Registers event-bus and view-model observers tied to this activity's lifecycle; called from
	 * initData, and subclasses that override it must call this.
	 */
	@CallSuper
	protected void addLiveEventBusObserve()
	{
		LiveEventBus.get("KEY_KEY_MATCH_DIALOG_DISMISS", String.class).observe(this, this::setCachedData);
		LiveEventBus.get("KEY_TimeToRefreshScoreData", TimeToRefreshScoreDataEvent.class)
			.observe(this, new Observer<TimeToRefreshScoreDataEvent>()
			{
				@Override
				public void onChanged(@Nullable TimeToRefreshScoreDataEvent event)
				{
					onTimeToRefresh();
				}
			});

		detailVM.videoUrl.observe(this, new LiveDataObserver<String>()
		{
			@Override
			public void onSuccess(String url)
			{
				postOpenUrl(url);
			}
		});
		// A successful vote reloads the survey, so updateSurvey shows the new percentages.
		matchVM.gameIndex.observe(this, new LiveDataObserver<Integer>()
		{
			@Override
			public void onError(int code, String message)
			{
				hideDialogLoading();
				showToastMsgShort(message);
			}

			@Override
			public void onSuccess(Integer integer)
			{
				hideDialogLoading();
				matchVM.loadSurvey(String.valueOf(matchId));
			}
		});
		detailVM.imConnectState.observe(this, new LiveDataObserver<Boolean>()
		{
			@Override
			public void onError(int code, String message)
			{
				super.onError(code, message);
				try
				{
					if (isFinishing())
					{
						return;
					}
					// Code 415 ends the retries at once; other errors retry the join while
					// retryCount is below 3.
					if (code == 415)
					{
						return;
					}
					if (retryCount < 3)
					{
						retryCount = retryCount + 1;
						syncChatRoom();
						return;
					}
				}
				catch (Exception exception)
				{
					exception.printStackTrace();
				}
			}

			// Marks the room joined for this match; exceptions, for example with no match loaded,
			// are printed and ignored.
			@Override
			public void onSuccess(Boolean success)
			{
				try
				{
					PsUtils utils = PsUtils.getInstance();
					int roomType = detailVM.getChatRoomType(matchItem).intValue();
					utils.setRoomJoined(roomType, matchItem.matchId, matchItem.sportId, true);
				}
				catch (Exception exception)
				{
					exception.printStackTrace();
				}
			}
		});
	}

	/**
	 * Ignored until a match is loaded.
	 */
	public void refreshMatchData()
	{
		if (matchItem != null)
		{
			applyMatchData();
		}
	}

	/**
	 * Click listeners route to processClick; the observers here are registered once, when events
	 * are bound.
	 */
	@Override
	protected void bindEvent()
	{
		scoreLeftText.setOnClickListener(this);
		scoreRightText.setOnClickListener(this);
		backLayout.setOnClickListener(this);
		moreLayout.setOnClickListener(this);
		memberButton.setOnClickListener(this);
		suspensionIcon.setOnClickListener(this);
		// The member row is enabled only when the related data is non-empty and not the empty JSON
		// array "[]".
		detailVM.relateMatchMessage.observe(this, result -> {
			if (result.isSuccess())
			{
				cachedData = result.getData();
				TempDataHolder.setData(cachedData);
				if (!TextUtils.isEmpty(cachedData) && !"[]".equals(cachedData))
				{
					memberButton.setEnabled(true);
					cachedDataText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ofs, 0);
				}
				else
				{
					cachedDataText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
					memberButton.setEnabled(false);
				}
			}
			else
			{
				ToastUtils.showShort(result.getMessage());
			}
		});
		// The key includes liveUUID, the activity's hashCode set in initVM, so only this instance
		// reacts to its own kick-out; kicked also blocks the float window in onPause.
		LiveEventBus.get("KEY_LIVE_KICKKOUT_ROOM__" + liveRoomParams.getLiveUUID(), Boolean.class).observe(this, new Observer<Boolean>()
		{
			@Override
			public void onChanged(@Nullable Boolean value)
			{
				showToastMsgShort("您已被踢出房间");
				kicked = true;
				finish();
			}

		});

		LiveEventBus.get("key_cast_connect_state", Boolean.class).observe(this, new Observer<Boolean>()
		{
			@Override
			public void onChanged(@Nullable Boolean connected)
			{
				if (titleView != null)
				{
					if (titleView.getShareSreenView() != null)
					{
						titleView.getShareSreenView().setSelected(connected);
					}
				}
			}
		});

		// Shows a dot on the AI tab when true and clears it when false; nothing happens without an
		// AI tab. observeEvent posts this event with the negated readStatus value.
		LiveEventBus.get("KEY_MATCH_AI_STATUS", Boolean.class).observe(this, new Observer<Boolean>()
		{
			@Override
			public void onChanged(Boolean boo)
			{
				int index = tabTitles.indexOf(StringChartEncrypt.AI_TAB_NAME);
				if (index != -1)
				{
					if (boo)
					{
						tabLayout.showDot(index);
						tabLayout.setMsgMargin(index, 10.0F, 0.0F);
					}
					else
					{
						tabLayout.hideMsg(index);
					}
				}
			}
		});
	}

	public void onMatchError(String message)
	{
		onPageLoadError(-1, message);
	}

	/**
	 * Updates matchItem and the status texts only; the full rebuild happens through
	 * refreshMatchData.
	 */
	public void onMatchLoaded(MatchItemBean gameItemBean)
	{
		matchItem = gameItemBean;
		refreshMatchStatus();
	}

	/**
	 * Turns an upward swipe that starts below 246 dp plus the status bar, while the bar is open,
	 * into a collapse. A sideways drift of more than 30 dp records the direction, which syncTab
	 * uses to move one tab when the bar collapses. An upward move under 6 dp that is more vertical
	 * than horizontal is consumed; above 6 dp it collapses the bar and is consumed. All other
	 * events go to super.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev)
	{
		switch (ev.getAction())
		{
			case MotionEvent.ACTION_DOWN:
			{
				this.touchDownX = ev.getX();
				this.touchDownY = ev.getY();
				break;
			}
			case MotionEvent.ACTION_UP:
			{
				float x = ev.getX();
				float y = ev.getY();
				if (touchDownY > y && expanded && touchDownY > DensityUtil.dp2px(246.0F) + statusBarHeight)
				{
					if (x - touchDownX > DensityUtil.dp2px(30.0F))
					{
						scrollDirection = 1;
					}
					else if (touchDownX - x > DensityUtil.dp2px(30.0F))
					{
						scrollDirection = 2;
					}
					else
					{
						scrollDirection = 0;
					}
					if (touchDownY - y < DensityUtil.dp2px(6.0F) && Math.abs(x - touchDownX) < Math.abs(touchDownY - y))
					{
						return true;
					}
					else if (touchDownY - y > DensityUtil.dp2px(6.0F) && Math.abs(x - touchDownX) < Math.abs(touchDownY - y))
					{
						collapseAppBar();
						return true;
					}
					else if (y - touchDownY > DensityUtil.dp2px(6.0F) || touchDownX - x > DensityUtil.dp2px(6.0F) || x - touchDownX > DensityUtil.dp2px(6.0F))
					{

					}
				}
				else
				{
					scrollDirection = 0;
				}
				break;
			}
			default:
			{
			}

		}
		return super.dispatchTouchEvent(ev);
	}

	public void onModeChanged(Integer mode)
	{
		this.mode = mode;
	}

	/**
	 * Restores a web animation from launch parameters; refreshPlayers calls it for play type 2.
	 * Unlike playWebVideo it returns early for an empty URL and always shows the angle switch,
	 * though the switch opens the dialog only when both animation URLs exist.
	 */
	protected void showWebAnim(String startAnimUrl, boolean is45)
	{
		if (TextUtils.isEmpty(startAnimUrl))
		{
			return;
		}
		detailContent.setVisibility(View.GONE);
		videoContainer.setVisibility(View.VISIBLE);
		if (webView == null)
		{
			webView = new MatchWebView(this);
		}
		videoContainer.removeView(webView);
		webView.reset();
		webView.setSwitchVisible(true);
		webView.setSignalName(is45 ? "看台视角" : "平面视角");
		webView.setOnSwitchListener(new MatchWebView.OnSwitchListener()
		{
			@Override
			public void onSwitch(TextView textView)
			{
				if (matchItem == null)
				{
					return;
				}

				if (!(StringUtils.nullToEmpty(matchItem.getAnimUrl()).equals("") || StringUtils.nullToEmpty(matchItem.getObliqueAnimUrl()).equals("")))
				{
					showVideoDialog();
				}
			}

		});
		webView.setup(true, this);
		attachView(videoContainer, webView);
		if (getWebView() == null)
		{
			return;
		}
		resetDetailLayout();
		setLoadingVisible(false);
		getWebView().setVisibility(View.VISIBLE);
		setStatusBarVisible(true);
		if (!TextUtils.isEmpty(appendTimestamp(startAnimUrl)))
		{
			webLoaded = true;
			getWebView().setBackListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View view)
				{
					onBackPressed();
				}
			});
			webView.setPageErrorRetryListener(view -> retryWebLoadAlt(startAnimUrl, is45, view));
			this.is45 = is45;
			this.startAnimUrl = startAnimUrl;
			getWebView().loadAnim(appendTimestamp(startAnimUrl), getSportType(), is45);
		}
		webLoaded = true;
		webPending = true;
		playerPlaying = false;
	}

	/**
	 * Restores a floating video from launch parameters. The URL and headers are stored first, and
	 * setupVideoPlayer reads them back in place of the match URL while liveParams still holds play
	 * type 1 for this match. Unlike playVideo it skips the per-source URL check and does not start
	 * the traffic timer.
	 */
	protected void playFloatVideo(String playUrl, Map<String, String> map)
	{
		this.playUrl = playUrl;
		playHeaders = map;
		detailContent.setVisibility(View.GONE);
		if (matchItem == null || !checkMatchAvailable(matchItem))
		{
			return;
		}
		if (videoPlaceholder != null)
		{
			videoPlaceholder.setVisibility(View.GONE);
		}
		fullVideoContainer.setVisibility(View.VISIBLE);
		if (videoView == null)
		{
			videoView = new DKVideoView<>(AppContext.getAppContext());
		}
		fullVideoContainer.removeView(videoView);
		attachView(fullVideoContainer, videoView);
		if (getVideoView() == null)
		{
			return;
		}
		if (getVideoView() == null)
		{
			return;
		}
		videoShown = true;
		resetDetailLayout();
		setVisibility(getVideoView(), true);
		setLoadingVisible(false);
		setupVideoPlayer();
		playerPlaying = true;
		webPending = false;
	}

	/**
	 * matchId from the extra wins; the launch parameters' match id is used only when the extra is
	 * missing or 0.
	 */
	@Override
	protected void getIntentData()
	{
		matchId = getIntent().getIntExtra("matchId", 0);
		focusState = getIntent().getIntExtra("focus", 0);
		liveParams = parseLiveParams(getIntent());
		if (liveParams != null && matchId == 0)
		{
			matchId = liveParams.getMatchId();
		}
	}

	/**
	 * Final, so every subclass shares the o5x layout and adds its own views through
	 * getExtraLayoutId.
	 */
	@Override
	public final int getLayoutId()
	{
		return R.layout.o5x;
	}

	@Override
	public PlaceholderView getPlaceholderView()
	{
		return this.placeholder;
	}

	protected int getMatchId()
	{
		return this.matchId;
	}

	/**
	 * Runs the setup steps in this order: view sizes, observers, status bar heights, match load,
	 * report provider, survey load. Subclasses that override it must call this.
	 */
	@Override
	@CallSuper
	protected void initData()
	{
		initVideoSizes();
		addLiveEventBusObserve();
		setupStatusBars();
		loadMatchData();

		reportProvider = (IReportProvider)ARouter.getInstance().build("/INFORMATION/ireport_provider").navigation();
		if (reportProvider != null)
		{
			reportProvider.attach(this);
		}

		matchVM.loadSurvey(String.valueOf(matchId));
	}

	@Override
	protected void initImmersionBar()
	{
		ImmersionBar.with(this).navigationBarColor(getNavigationBarColor()).init();
	}

	/**
	 * liveRoomParams takes matchId as the anchor id and the activity's hashCode as liveUUID, which
	 * bindEvent puts into the kick-out key.
	 */
	@Override
	protected void initVM()
	{
		super.initVM();
		this.detailVM = getViewModel(MatchDetailVM.class);
		this.followedVM = getViewModel(FollowedVM.class);
		this.followedVM.setOwner(this);
		this.matchVM = getViewModel(CommonMatchVM.class);
		this.liveRoomParams = new LiveRoomParams();
		this.liveRoomParams.setAnchorId(matchId + "");
		this.liveRoomParams.setLiveUUID(hashCode());
		this.liveRoomParams.setRandomUserId(detailVM.getRandomId());
		this.liveRoomParams.setScreenWidth(com.meltetor.sports.base.ScreenUtils.getScreenWidth(this));
		this.commonApi = new CommonApi();
	}

	/**
	 * Binds header views, adds the subclass's extra layout, starts DLNA with its connect listener,
	 * schedules the pager height measurement and installs the app bar behaviour. Scrolling starts
	 * disabled; applyMatchData turns it on.
	 */
	@Override
	protected void initView()
	{
		scoreHelper = new ScoreAnimationHelper(this);
		statusBarHeight = getStatusHeight();
		videoFrame = (FrameLayout)bindView(R.id.e72);

		collapsingToolbar = (CollapsingToolbarLayout)bindView(R.id.l7j);
		coordinatorLayout = (CoordinatorLayout)bindView(R.id.l78);
		appBar = (AppBarLayoutWrapper)bindView(R.id.gYo);
		memberButton = (RelativeLayout)bindView(R.id.oOx);
		backLayout = (RelativeLayout)bindView(R.id.oOt);
		moreLayout = (RelativeLayout)bindView(R.id.oOh);
		suspensionIcon = (ImageView)bindView(R.id.oOm);
		headerStatusBar = bindView(R.id.a);
		stickyStatusBar = bindView(R.id.gY9);
		tabStatusBar = bindView(R.id.gY1);
		homeNameText = (TextView)bindView(R.id.oOj);
		awayNameText = (TextView)bindView(R.id.oOw);
		homeStatusText = (TextView)bindView(R.id.oO1);
		awayStatusText = (TextView)bindView(R.id.oOs);
		statusText = (TextView)bindView(R.id.oOf);
		flickerClock = (FlickerClock)bindView(R.id.oOb);
		topIcon = (ImageView)bindView(R.id.oO8);
		headerContainer = (LinearLayout)findViewById(R.id.z2u);
		bgIcon = (ImageView)findViewById(R.id.gY2);
		weatherView = (SVGAImageView)findViewById(R.id.gYt);
		tabLayout = (SlidingTabLayout)findViewById(R.id.oIg);
		viewPager = (ViewPager)findViewById(R.id.zO);
		placeholder = (PlaceholderView)findViewById(R.id.hM);
		rootLayout = (RelativeLayout)bindView(R.id.gYg);

		if (getHeaderImageRes() > 0)
		{
			bgIcon.setImageResource(getHeaderImageRes());
		}
		setSelectedState(focusState);
		if (getExtraLayoutId() > 0)
		{
			View extraView = getLayouInflater().inflate(getExtraLayoutId(), null);
			headerContainer.addView(extraView);
		}
		if (getPlaceholderView() != null)
		{
			getPlaceholderView().setPageErrorRetryListener(view -> onPlaceholderRetry(view));
		}
		DlnaManager.getInstance().init();
		DlnaManager.getInstance().addOnConnectListener(connectListener);
		postLayoutUpdate();

		CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams)appBar.getLayoutParams();
		layoutParams.setBehavior(new CustomBehavior());
		appBar.setLayoutParams(layoutParams);
		appBar.setAppBarStateChangeListener(new AppBarLayoutWrapper.AppBarStateChangeListener()
		{
			// Moves one tab in the recorded swipe direction, clamped to the tab range: direction 1
			// moves to the previous tab, 2 to the next, 0 keeps the tab.
			private void syncTab()
			{

				//判断是向左滑动还是向右滑动
				if (scrollDirection == 1)
				{//向右滑动
					if (tabIndex > 0)
					{
						tabIndex--;
					}
				}
				else if (scrollDirection == 2)
				{
					//向左滑动
					if (tabTitles != null && tabIndex < tabTitles.size() - 1)
					{
						tabIndex++;
					}
				}
				try
				{
					tabLayout.setCurrentTab(tabIndex);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}

			// IDLE counts as not expanded, so a partly collapsed bar also stops the touch
			// intercept and triggers syncTab.
			@Override
			public void onStateChanged(AppBarLayout appBarLayout, State state)
			{
				if (state == State.EXPANDED)
				{
					expanded = true;
				}
				else if (state == State.COLLAPSED || state == State.IDLE)
				{
					expanded = false;
					refreshMatchInfo();
					runOnUiThread(this::syncTab);
				}
			}

			@Override
			public void onOffsetChanged(AppBarLayout layout, int verticalOffset)
			{
				super.onOffsetChanged(layout, verticalOffset);

				if (isFinishing())
				{
					return;
				}

				// verticalOffset is 0 when open and -scrollRange when fully collapsed. Example: a
				// range of 600 and an offset of -300 give invertAlpha 0.5. The video frame and the
				// member button are then both at half opacity, and the pager height is fullHeight
				// + 300.
				int scrollRange = layout.getTotalScrollRange();

				float alpha = 0f, invertAlpha = 1f;

				if (verticalOffset != 0)
				{
					invertAlpha = (float)(verticalOffset + scrollRange) / (float)scrollRange;
					alpha = 1 - invertAlpha;
				}

				videoFrame.setAlpha(invertAlpha);
				memberButton.setAlpha(alpha);

				// lastHeight prevents posting the same height again; full collapse uses fullHeight
				// + scrollRange.
				if (verticalOffset == 0 && currentHeight != lastHeight)
				{//展开
					currentHeight = fullHeight;
					postContentHeight(fullHeight);
					lastHeight = currentHeight;

				}
				else if (Math.abs(verticalOffset) >= scrollRange)
				{//折叠

					currentHeight = fullHeight + scrollRange;
					if (currentHeight != lastHeight)
					{
						postContentHeight(currentHeight);
						lastHeight = currentHeight;
					}
				}
				else
				{
					currentHeight = fullHeight - verticalOffset;
					if (Math.abs(currentHeight - lastHeight) > 0)
					{
						postContentHeight(currentHeight);
						lastHeight = currentHeight;
					}
				}
			}
		});

		disableToolbarScroll();
		// Publishes this match id to BasketballDataManager.
		BasketballDataManager.getInstance().matchId = getMatchId();
	}

	/**
	 * Scroll flags 0 pin the header in place; resetDetailLayout uses this while a player fills the
	 * header.
	 */
	protected void disableToolbarScroll()
	{
		AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams)collapsingToolbar.getLayoutParams();
		params.setScrollFlags(0);
		collapsingToolbar.setLayoutParams(params);
	}

	/**
	 * Restores scroll, exit-until-collapsed and snap, so the header collapses as the pager content
	 * scrolls.
	 */
	protected void enableToolbarScroll()
	{
		AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams)collapsingToolbar.getLayoutParams();
		params.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED |
			AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP);
		collapsingToolbar.setLayoutParams(params);
	}

	protected MatchWebView getWebView()
	{
		return this.webView;
	}

	/**
	 * Index 0 and any unknown index show zz; index 1 shows ze.
	 */
	public String getDefinitionText(int definitionIndex)
	{
		if (definitionIndex == 0)
		{
			return getString(R.string.zz);
		}
		else if (definitionIndex == 1)
		{
			return getString(R.string.ze);
		}
		return getString(R.string.zz);
	}

	/**
	 * favoriteView is assigned only in showMoreMenu, so before the menu first opens this leaves
	 * focusState and the icon unchanged.
	 */
	protected void setSelectedState(int selectedState)
	{
		if (getFavoriteView() != null)
		{
			this.focusState = selectedState;
			getFavoriteView().setSelected(selectedState == 1);
			if ((this.matchItem == null || matchItem.getMatchStatus() < 3) && matchItem != null)
			{
				if ((getWebView() != null && getWebView().getVisibility() == View.VISIBLE) || (getWebView() != null && getVideoView().getVisibility() == View.VISIBLE))
				{
					return;
				}
				if (getVideoView() != null)
				{
					getVideoView().isPlaying();
				}
			}
		}
	}

	/**
	 * Routes view-model results into the activity: match load, mode, completion, follow and
	 * unfollow, video URL, match info for the member list, survey and AI read status.
	 */
	@Override
	protected void observeEvent()
	{
		super.observeEvent();
		detailVM.followedMatch.observe(this, new LiveDataObserver<MatchItemBean>()
		{
			@Override
			public void onError(int code, String message)
			{
				super.onError(code, message);
				onMatchError(message);
			}

			@Override
			public void onSuccess(MatchItemBean gameItemBean)
			{
				onMatchLoaded(gameItemBean);
			}

		});
		detailVM.updateCount.observe(this, new LiveDataObserver<Integer>()
		{
			@Override
			public void onSuccess(Integer integer)
			{
				onModeChanged(integer);
			}
		});
		detailVM.loadCompleted.observe(this, new LiveDataObserver<Boolean>()
		{
			@Override
			public void onSuccess(Boolean b)
			{
				refreshMatchData();
			}
		});
		// Both follow outcomes report followed true; onFollowResult acts only when the code is
		// 200.
		followedVM.followResult.observe(this, new LiveDataObserver<FollowedResultBean>()
		{
			@Override
			public void onError(int code, @Nullable String message)
			{
				onFollowResult(code, true);
			}

			@Override
			public void onSuccess(FollowedResultBean followedResultBean)
			{
				onFollowResult(200, true);
			}

		});
		followedVM.unfollowResult.observe(this, new LiveDataObserver<Integer>()
		{
			@Override
			public void onError(int code, @Nullable String message)
			{
				onFollowResult(code, false);
			}

			@Override
			public void onSuccess(Integer code)
			{
				onFollowResult(200, false);
			}

		});
		detailVM.getVideoUrl().observe(this, new LiveDataObserver<String>()
		{
			@Override
			public void onError(int code, String message)
			{
				super.onError(code, message);
				postOpenUrl(null);
			}

			@Override
			public void onSuccess(String s)
			{
				postOpenUrl(s);
			}
		});
		// Match info starts the related-message request and stores the league and season values
		// that processClick passes to GroupMemberListActivity.
		detailVM.getMatchInfo().observe(this, new LiveDataObserver<MatchItemBean>()
		{
			@Override
			public void onSuccess(MatchItemBean matchItemBean)
			{
				detailVM.loadRelateMessage(matchItemBean.getLeagueId(), matchId, getSportType());
				leagueId = matchItemBean.leagueId;
				seasonId = matchItemBean.seasonId;
				leagueLogo = matchItemBean.getLeagueLogo();
				leagueName = matchItemBean.getLeagueName();
			}
		});
		matchVM.survey.observe(this, this::updateSurvey);
		matchVM.readStatus.observe(this, new Observer<LiveDataResult<Boolean>>()
		{
			@Override
			public void onChanged(@Nullable LiveDataResult<Boolean> s)
			{
				LiveEventBus.get("KEY_MATCH_AI_STATUS", Boolean.class).post(!s.getData().booleanValue());
			}
		});
	}

	/**
	 * Handles only the login started from the AI tab (3888888): after a successful login the pager
	 * keeps the AI tab, otherwise it goes back to selectedTab.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 3888888)
		{
			if (LoginManager.isLogin())
			{
				tabLayout.setCurrentTab(tabIndex);
			}
			else
			{
				tabLayout.setCurrentTab(selectedTab);
			}
		}
	}

	/**
	 * Back within 600 ms of onStart is ignored, and full screen is left first. Until the float
	 * prompt has been dismissed once, and while float permission is missing, back shows that
	 * prompt instead of leaving. Otherwise a visible player is closed and released. The screen
	 * finishes if the detail panel is already visible, else it returns to the detail panel.
	 */
	@Override
	public void onBackPressed()
	{
		long now = System.currentTimeMillis();
		if ((now > startTime) && (now - startTime < 600))
		{
			return;
		}
		if (getVideoView() != null && getVideoView().isFullScreen())
		{
			exitFullScreen();
			return;
		}
		if (!(SpUtil.getFlag("SP_LIVE_FLOAT_WINDOW_PROMPT") || FloatWindowManager.getInstance().hasPermission(this)))
		{
			BaseDialogFragment dialog = new PromptDialog().setContent("开启悬浮窗权限可使用\n小屏播放功能").setConfirmText("去设置").setCancelText("我知道了")
				.setOnConfirmListener(this::openFloatSettings);
			dialog.setOnDismissListener(this::dismissFloatPrompt);
			dialog.showDialog(getSupportFragmentManager());
		}
		else
		{
			setLoadingVisible(true);
			if (getWebView() != null)
			{
				getWebView().setVisibility(View.GONE);
			}

			if (getVideoView() != null)
			{
				if (getVideoView().getVisibility() == View.VISIBLE)
				{
					getVideoView().setVisibility(View.GONE);
					setStatusBarVisible(false);
				}
				try
				{
					if (getVideoView().isFullScreen())
					{
						if (videoController != null)
						{
							videoController.toggleFullScreen(this);
						}
					}
					videoController.setEnableOrientation(false);
					getVideoView().release();
				}
				catch (Exception exception)
				{
					exception.printStackTrace();
				}
				if (detailContent.getVisibility() == View.VISIBLE)
				{
					finish();
				}
				else
				{
					restoreDetail();
				}
				return;
			}

			if (getWebView() != null)
			{
				getWebView().setVisibility(View.GONE);
				if (detailContent.getVisibility() == View.VISIBLE)
				{
					finish();
				}
				else
				{
					restoreDetail();
				}
				return;
			}
			super.onBackPressed();
		}
	}

	/**
	 * Stamps the creation time, so onNewIntent ignores intents for 1300 ms after the screen is
	 * created.
	 */
	@Override
	protected boolean onBeforeCreate(@Nullable Bundle savedInstanceState)
	{
		super.onBeforeCreate(savedInstanceState);
		lastNewIntentTime = System.currentTimeMillis();
		return false;
	}

	/**
	 * Releases everything tied to this match: pending handler work, the chat room, player
	 * managers, DLNA, the watermark, the preloader entry, the countdown and the report provider.
	 */
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		GrayImHelper.getInstance().removeMatch(String.valueOf(getMatchId()));
		if (matchItem != null)
		{
			UmengUtil.onMatchPageEnd(mContext, "" + matchItem.getMatchId(), matchItem.sportId, "match");
		}
		if (handler != null && stopChecker != null)
		{
			handler.removeCallbacks(stopChecker);
		}
		handler.removeCallbacksAndMessages(null);
		leaveChat();
		VideoPlayManager.getInstance().release();
		DlnaManager.getInstance().release();
		WaterMarkMatchManager.INSTANCE.release();
		int preloaderId = getIntent().getIntExtra("preloader_id", 0);
		if (preloaderId > 0)
		{
			Preloader.destroy(preloaderId);
		}
		stopCountdown();
		if (reportProvider != null)
		{
			reportProvider.onDestroy();
		}
	}

	/**
	 * Rejoins the chat room once the network comes back.
	 */
	@Override
	public void onNetworkChanger(boolean isAvailable)
	{
		if (isAvailable && !isFinishing())
		{
			syncChatRoom();
		}
	}

	/**
	 * A new match intent replaces this screen: it finishes and relaunches with the new parameters.
	 * leavingForIntent is set first so onPause opens no float window. Intents within 1300 ms of
	 * the previous one, or of creation, are dropped.
	 */
	@Override
	protected void onNewIntent(Intent intent)
	{
		super.onNewIntent(intent);
		MatchLiveParams params = parseLiveParams(intent);
		long now = System.currentTimeMillis();
		if (now > BaseMatchActivity.lastNewIntentTime && now - BaseMatchActivity.lastNewIntentTime < 1300)
		{
			return;
		}
		BaseMatchActivity.lastNewIntentTime = now;
		leavingForIntent = true;
		finish();
		LiveLauncher.startMatchLive(this, params);
	}

	/**
	 * With a visible video, full screen is left and the video pauses unless a float will take it
	 * over. The float gets a new PIP controller with play type 1 and the current URL and headers,
	 * and the back button is hidden. Without a video view, a loaded web animation moves to a float
	 * through setupPip under the same checks. paused tells onResume to restore.
	 */
	@Override
	protected void onPause()
	{
		super.onPause();
		if (getVideoView() != null)
		{
			if (ViewUtils.INSTANCE.isVisible(getVideoView()))
			{
				if (getVideoView().isFullScreen())
				{
					if (videoController != null)
					{
						videoController.toggleFullScreen(this);
					}
				}
				if (!shouldShowFloatWindow() || getVideoView().isFullScreen())
				{
					getVideoView().pause();
				}
			}
			if (shouldShowFloatWindow() && getVideoView() != null)
			{
				if (!getVideoView().isFullScreen())
				{
					BaseVideoController baseVideoController = new LivePIPController(AppUtils.getApplication());
					baseVideoController.disableOrientation();
					LivePIPViewMatch livePipViewMatch = new LivePIPViewMatch(AppUtils.getApplication());
					livePipViewMatch.setMatchInfo(getMatchId(), getSportType());
					livePipViewMatch.setPlayType(1);
					livePipViewMatch.setMap(playHeaders);
					livePipViewMatch.setPlayUrl(playUrl);
					baseVideoController.addControlComponent(livePipViewMatch);
					getVideoView().setVideoController(baseVideoController);
					PIPManagerMatch.getInstance().startVideoFloat(playerTag, getVideoView());
					pipActive = true;
					backLayout.setVisibility(View.GONE);
				}
			}

		}
		else
		{
			if (getWebView() != null)
			{
				if (webLoaded)
				{
					if (FloatWindowManagerMatch.getInstance().hasPermission(getBaseContext()) && !leavingForIntent && !kicked)
					{
						getWebView().setVisibility(View.VISIBLE);
						setupPip();
					}
				}
			}
		}
		paused = true;
	}

	/**
	 * Dismisses any float. After a pause, the web animation reloads if it was the active player
	 * and the video resumes if it was; each first drops the float controller. refreshPlayers then
	 * checks both players against the match state.
	 */
	@Override
	protected void onResume()
	{
		super.onResume();
		VideoPlayManager.getInstance().dismissFloat();
		if (paused)
		{
			if (PIPManagerMatch.getInstance().isShowing())
			{
				PIPManagerMatch.getInstance().stop();
			}
			if (getWebView() != null)
			{
				if (ViewUtils.INSTANCE.isVisible(getWebView()))
				{
					if (webPending)
					{
						getWebView().setVideoController(null);
						playWebVideo(startAnimUrl, is45);
					}
				}
			}
			if (getVideoView() != null)
			{
				if (ViewUtils.INSTANCE.isVisible(getVideoView()) && playerPlaying)
				{
					getVideoView().setVideoController(null);
					getVideoView().resume();
				}
			}
			refreshPlayers();
			paused = false;
		}
		refreshFavoriteState();
	}

	@Override
	public void onScreenOff()
	{
		super.onScreenOff();
		screenState = 0;
	}

	@Override
	public void onScreenOn()
	{
		super.onScreenOn();
		screenState = 1;
	}

	@Override
	protected void onStart()
	{
		super.onStart();
		startTime = System.currentTimeMillis();
	}

	/**
	 * Sets the three status-bar spacer views to the system status bar height; each must sit in a
	 * LinearLayout.
	 */
	protected void setupStatusBars()
	{
		setStatusBarHeight(headerStatusBar);
		setStatusBarHeight(stickyStatusBar);
		setStatusBarHeight(tabStatusBar);
	}

	@Override
	protected void processClick(View view)
	{
		// The back button calls the superclass handler directly, skipping the float prompt and
		// player teardown in onBackPressed.
		if (view.getId() == R.id.oOt)
		{
			super.onBackPressed();
		}
		else if (view.getId() == R.id.oOh)
		{
			showMoreMenu(view);
		}
		else if (view.getId() == R.id.oOm)
		{
			/*检查权限*/
			if (!SuspensionWindow.requestPermission(BaseMatchActivity.this))
			{
				return;
			}

			if (matchItem == null)
			{
				return;
			}

			// Toggles this match in the floating-ball list, which holds at most 5. Removal updates
			// the icon, and a full list offers to open the list. Adding saves the team logo, names
			// and source type, then closes the screen.
			if (SuspensionManager.getInstance().contains(String.valueOf(matchItem.matchId)))
			{// 如果已经在悬浮球列表里，则移除

				SuspensionManager.getInstance().remove(String.valueOf(matchItem.matchId));
				suspensionIcon.setImageResource(R.drawable.l5a);

			}
			else
			{// 如果不在悬浮球列表里，则增加

				if (SuspensionManager.getInstance().count() >= 5)
				{
					CommonTipSingleDialog tipSingleDialog = new CommonTipSingleDialog(this, "浮窗已满，清理后继续新增");
					tipSingleDialog.setOnCloseListener(new CommonTipSingleDialog.OnCloseListener()
					{
						@Override
						public void onClose(Dialog dialog, boolean confirm)
						{
							SuspensionWindow.getInstance().openBadgeList();
						}
					});
					tipSingleDialog.show();
				}
				else
				{
					SuspensionData data = new SuspensionData(String.valueOf(matchItem.matchId), matchItem.getHostTeamLogo(),
						matchItem.getHostTeamFullName() + " VS " + matchItem.getGuestTeamFullName(), getSourceType(), System.currentTimeMillis());
					SuspensionManager.getInstance().save(data);
					suspensionIcon.setImageResource(R.drawable.l5r);
					finish();
				}

			}
		}
		else if (view.getId() == R.id.oOx)
		{
			// The member row opens the member list only while the bar is open and related data is
			// present; when collapsed, a tap opens the bar instead.
			if (expanded)
			{
				if (!TextUtils.isEmpty(cachedData) || "[]".equals(cachedData))
				{
					cachedDataText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ofw, 0);
					Intent intent = new Intent(this, GroupMemberListActivity.class);
					intent.putExtra("leagueId", leagueId);
					intent.putExtra("leagueLogo", leagueLogo);
					intent.putExtra("leagueName", leagueName);
					intent.putExtra("seasonId", seasonId);
					intent.putExtra("sportType", getSportType());
					startActivity(intent);
				}
			}
			else
			{
				expandAppBar();
			}
		}
		else if (view.getId() == R.id.oOq)
		{
			// Votes need a login and status 1, or no match yet; a marked survey blocks a second
			// vote. The result reloads the survey through the gameIndex observer.
			if (LoginManager.isLogin())
			{
				if (matchItem == null || matchItem.getMatchStatus() == 1)
				{
					if (isHighlight())
					{
						ToastUtils.showShort("你已经投过票啦");
					}
					else
					{
						showDialogLoading("主队投票中...");
						matchVM.vote(String.valueOf(matchId), 1);
					}

				}
				else
				{
					showMatchStatusToast(matchItem.getMatchStatus());
				}
			}
			else
			{
				NavigationUtils.toLogin(this);
			}
		}
		else if (view.getId() == R.id.oOi)
		{
			// Same rules as the home vote, for the away side with vote value 2.
			if (LoginManager.isLogin())
			{
				if (matchItem == null || matchItem.getMatchStatus() == 1)
				{
					if (isHighlight())
					{
						ToastUtils.showShort("你已经投过票啦");
					}
					else
					{
						showDialogLoading("客队投票中...");
						matchVM.vote(String.valueOf(matchId), 2);
					}

				}
				else
				{
					showMatchStatusToast(matchItem.getMatchStatus());
				}
			}
			else
			{
				NavigationUtils.toLogin(this);
			}
		}
	}

	/**
	 * Sent as the Referer header with every video request from setupVideoPlayer.
	 */
	protected String getReferer()
	{
		return DomainCacheManager.getInstance().getMiscUrl();
	}

	/**
	 * Prepares the header for a player: dark status bar background, no loading view, scrolling
	 * off. Subclasses that override it must call this.
	 */
	@CallSuper
	protected void resetDetailLayout()
	{
		headerStatusBar.setBackgroundColor(getResources().getColor(R.color.color_ff141B1D));
		setLoadingVisible(false);
		disableToolbarScroll();
	}

	/**
	 * Checks both players again after resume. A finished match releases a stopped player. A live
	 * one restarts video on its current source: 0 or a known customUrl plays at once, otherwise a
	 * URL is requested. It also replaces the live-animation fragment and, 500 ms later, uses
	 * liveParams once to restore a float for this match.
	 */
	protected void refreshPlayers()
	{
		if (getWebView() != null && getWebView().getVisibility() == View.VISIBLE)
		{
			if (matchItem != null && matchItem.isMatchFinished())
			{
				if (getVideoView() != null && !getVideoView().isPlaying())
				{
					releaseVideo();
				}

			}
			else
			{
				resetDetailLayout();
			}
		}
		if (getVideoView() != null && getVideoView().getVisibility() == View.VISIBLE)
		{
			if (matchItem != null && matchItem.isMatchFinished() && !getVideoView().isPlaying())
			{
				releaseVideo();
				getVideoView().setVisibility(View.GONE);
				setStatusBarVisible(false);
				try
				{
					getVideoView().release();
				}
				catch (Exception exception)
				{
					exception.printStackTrace();
				}
			}
			else
			{
				resetDetailLayout();
				if (definitionIndex == 0)
				{
					playVideo();
				}
				else if (!TextUtils.isEmpty(customUrl))
				{
					playVideo();
				}
				else
				{
					if (matchItem != null)
					{
						detailVM.requestVideoUrl(matchItem.getVid(), matchItem.getM3u8Uri());
					}
				}
			}

		}
		replaceFragment(PCLiveAnimationFragment.newInstance(liveRoomParams), R.id.hQf, PCLiveAnimationFragment.class.getName());

		if (liveParams != null)
		{
			handler.postDelayed(new Runnable()
			{
				@Override
				public void run()
				{
					if (liveParams != null && liveParams.getPlayType() == 1 && liveParams.getMatchId() == getMatchId())
					{
						PIPManagerMatch.getInstance().stop();
						playFloatVideo(liveParams.getPlayUrl(), liveParams.getMap());
					}
					else if (liveParams != null && liveParams.getPlayType() == 2 && liveParams.getMatchId() == getMatchId())
					{
						PIPManagerMatch.getInstance().stop();
						showWebAnim(liveParams.getStartAnimUrl(), liveParams.isIs45());
					}
					liveParams = null;
				}
			}, DELAY_TIME * 5);
		}

		refreshFavoriteState();
	}

	/**
	 * mode comes from the updateCount observer.
	 */
	protected boolean isSingleMode()
	{
		return 1 == mode;
	}

	/**
	 * Sets both status views from the status description, then gives f52 a short label for
	 * statuses 1, 3 and 4; status 2 keeps the description.
	 */
	void refreshMatchStatus()
	{
		if (this.matchItem == null)
		{
			return;
		}
		setText((TextView)findView(R.id.f52), matchItem.getMatchStatusDesc());
		setText(statusText, matchItem.getMatchStatusDesc());
		switch (matchItem.matchStatus)
		{
			case 1:
				setText((TextView)findView(R.id.f52), "未");
				break;
			case 2:
				break;
			case 3:
				setText((TextView)findView(R.id.f52), "完");
				break;
			case 4:
				setText((TextView)findView(R.id.f52), "取消");
				break;
		}
	}

	/**
	 * With stop true, or a source or setting that does not qualify, the pending report is removed.
	 * Otherwise the current traffic total becomes the baseline, and the first report is scheduled
	 * one interval later.
	 */
	public void startTrafficTimer(boolean stop)
	{
		if (!stop)
		{
			boolean shouldStart = isLiveSource() && isFlowEnabled() && getFlowInterval() != 0;
			if (shouldStart)
			{
				lastTrafficBytes = TraficcUtil.getTotalTraffic(this);
				handler.postDelayed(trafficReporter, getFlowInterval());
				return;
			}
		}
		handler.removeCallbacks(trafficReporter);
	}

	// View helpers of the detail pages: a null view is skipped.

	/** Sets the text of a view; a null text shows "". */
	public void setText(TextView view, String text)
	{
		if (view != null)
		{
			view.setText(text == null ? "" : text);
		}
	}

	public void setVisibility(View view, int visibility)
	{
		if (view != null)
		{
			view.setVisibility(visibility);
		}
	}

	/** VISIBLE when visible, else GONE. */
	public void setVisibility(View view, boolean visible)
	{
		setVisibility(view, visible ? View.VISIBLE : View.GONE);
	}

	/** Shows a text on one line, scrolling (marquee) when it is too long. */
	public void openMarquee(TextView view, String text)
	{
		if (view == null)
		{
			return;
		}
		// A marquee scrolls only while its view is selected, hence setSelected(true); a repeat
		// limit of -1 repeats without end.
		view.setSingleLine(true);
		view.setEllipsize(android.text.TextUtils.TruncateAt.MARQUEE);
		view.setMarqueeRepeatLimit(-1);
		view.setSelected(true);
		setText(view, text);
	}

	/**
	 * Writes the short status view f52.
	 */
	void setStatusText(String status)
	{
		setText((TextView)findView(R.id.f52), status);
	}

	/**
	 * Builds the controller and its components only on the first call. Later calls just rebind the
	 * switch listeners, choose URL and player, and start. A changed URL releases the old player
	 * before setUrl.
	 */
	protected void setupVideoPlayer()
	{
		if (getVideoView() == null)
		{
			return;
		}
		if (videoController == null)
		{
			videoController = new StandardVideoController(this);
			videoController.setEnableOrientation(true);
			videoController.setAdaptCutout(true);
			videoController.setCanChangePosition(false);
			MatchPrepareView matchPrepareView = new MatchPrepareView(this);
			MatchErrorView matchErrorView = new MatchErrorView(this);
			controlView = new MatchLiveControlView(this);
			titleView = new MatchTitleView(this);

			titleView.setOnBackListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View view)
				{
					onBackPressed();
				}
			});
			CompleteView completeView = new CompleteView(this);
			MatchGestureView gestureView = new MatchGestureView(this);
			watermarkView = new MatchWatermarkView(this);
			WaterMarkMatchManager.INSTANCE.addStatusListener(new WaterMarkMatchManager.StatusChance()
			{
				@Override
				public void onStatusChanged(boolean show, @Nullable String url)
				{
					updateWatermark(show, url);
				}
			});
			videoController.addControlComponent(watermarkView, matchPrepareView, matchErrorView, controlView, titleView, completeView,
				gestureView);
			getVideoView().setVideoController(videoController);
			getVideoView().setOnStateChangeListener(new DKVideoView.OnStateChangeListener()
			{
				private boolean stopScheduled;

				@Override
				public void onPlayStateChanged(int playState)
				{
					WaterMarkMatchManager.INSTANCE.setPlaying(getVideoView().isPlaying());
					PointManager.getInstance().setWatching(getVideoView().isPlaying());
					// On playback completed during an unfinished match on definition 1, a fresh video URL is
					// requested. The new URL comes back through postOpenUrl. The traffic timer is
					// stopped until playVideo restarts it.
					if (playState == DKVideoView.STATE_PLAYBACK_COMPLETED && matchItem != null && !matchItem.isMatchFinished() && definitionIndex == 1 && retryCount < 15 && !TextUtils.isEmpty(matchItem.getVid()))
					{
						retryCount++;
						detailVM.requestVideoUrl(matchItem.getVid(), matchItem.getM3u8Uri());
						handler.removeCallbacks(trafficReporter);
					}
					// Stop handling applies only once the match is finished or forceStop is set.
					// Completed and error states release the player at once. Buffering and preparing states schedule
					// stopChecker once, 30 seconds out, and stopScheduled stops it being reposted
					// on every change. Any other state cancels the pending stop.
					if ((matchItem != null && matchItem.isMatchFinished()) || forceStop)
					{
						// 播放完成或播放错误
						if (playState == DKVideoView.STATE_PLAYBACK_COMPLETED || playState == DKVideoView.STATE_ERROR)
						{
							if (handler != null && stopChecker != null)
							{
								handler.removeCallbacks(stopChecker);
								handler.removeCallbacks(trafficReporter);
								stopScheduled = false;
							}
							releaseVideo();
						}
						else if (playState == DKVideoView.STATE_BUFFERING || playState == DKVideoView.STATE_PREPARING)
						{
							if (handler != null && stopChecker != null && !stopScheduled)
							{
								handler.postDelayed(stopChecker, 30000);
								stopScheduled = true;
							}
						}
						else
						{
							if (handler != null && stopChecker != null)
							{
								handler.removeCallbacks(stopChecker);
								handler.removeCallbacks(trafficReporter);
								stopScheduled = false;
							}
						}
					}
				}

				@Override
				public void onPlayerStateChanged(int playerState)
				{
					// Full screen hides the floating video and the floating ball; leaving full
					// screen lets the ball show again.
					if (DKVideoView.PLAYER_FULL_SCREEN == playerState)
					{
						VideoPlayManager.getInstance().dismissFloat();
						SuspensionWindow.getInstance().hideIfPermitted(BaseMatchActivity.this);
					}
					else
					{
						SuspensionWindow.getInstance().showIfPermitted(BaseMatchActivity.this);
					}
				}

			});

			// 设置标题
			if (titleView != null)
			{
				if (matchItem != null && !TextUtils.isEmpty(matchItem.getLeagueName()))
				{
					titleView.setTitle(matchItem.getLeagueName());
				}
			}

			/*设置投屏功能*/
			setupShareScreen();
		}
		if (titleView != null)
		{
			if (matchItem != null && matchItem.getVideoSources() > 1)
			{
				titleView.showSignalNameView(false);
			}
			else
			{
				titleView.showSignalNameView(false);
			}
			if (controlView != null)
			{
				if (matchItem != null && matchItem.getVideoSources() > 1)
				{
					controlView.setDefinitionTxt(getDefinitionText(definitionIndex));
				}
			}
			controlView.setSelectDefinitionListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View view)
				{
					switchDefinition(true);
				}
			});
			titleView.setOnSwitchListener(new MatchTitleView.OnSwitchListener()
			{
				@Override
				public void onSwitch(TextView textView)
				{
					switchDefinition(true);
				}
			});
		}
		videoController.setEnableOrientation(true);
		if (getVideoView().getVideoController() == null)
		{
			getVideoView().setVideoController(videoController);
		}
		// Sources 0 and 2 play the match video URL and cast its RTMP URL, falling back to
		// customUrl. Source 1 uses customUrl for both. A source without a URL leaves playUrl
		// empty.
		String playUrl = "";
		if ((definitionIndex == 0) || (definitionIndex == 2))
		{
			if (!TextUtils.isEmpty(matchItem.getVideoUrl()))
			{
				playUrl = matchItem.getVideoUrl();
				rtmpUrl = matchItem.getRtmpUrl();
				if (TextUtils.isEmpty(rtmpUrl))
					rtmpUrl = customUrl;
			}
		}
		else if (definitionIndex == 1)
		{
			if (!TextUtils.isEmpty(customUrl))
			{
				playUrl = customUrl;
				rtmpUrl = playUrl;
				if (TextUtils.isEmpty(rtmpUrl))
				{
					if (matchItem != null)
						rtmpUrl = matchItem.getRtmpUrl();
				}
			}
		}

		String lastUrl = getVideoView().getmUrl();
		if (lastUrl == null)
			lastUrl = "";

		if (TextUtils.isEmpty(lastUrl) || !lastUrl.equals(playUrl))
		{
			getVideoView().release();
		}
		Map<String, String> header = new HashMap<>();
		header.put("Referer", getReferer());
		// Source 1 with a URL uses Exo. Otherwise an FLV live URL selects Ijk, then an RTMP URL
		// selects Exo, and Ijk is the default.
		if (!TextUtils.isEmpty(playUrl) && definitionIndex == 1)
		{
			getVideoView().setPlayerFactory(ExoMediaPlayerFactory.create());
		}
		else if (!TextUtils.isEmpty(matchItem.getLiveFlvUrl()))
		{
			getVideoView().setPlayerFactory(IjkPlayerFactory.create());
		}
		else
		{
			if (!TextUtils.isEmpty(matchItem.getRtmpUrl()))
			{
				getVideoView().setPlayerFactory(ExoMediaPlayerFactory.create());
			}
			else
			{
				getVideoView().setPlayerFactory(IjkPlayerFactory.create());
			}
		}
		// While liveParams still describes a floating video for this match, the stored float URL
		// and headers replace the ones chosen above.
		if (liveParams != null)
		{
			if (liveParams.getPlayType() == 1 && liveParams.getMatchId() == getMatchId())
			{
				playUrl = this.playUrl;
				header = playHeaders;
			}
		}
		this.playUrl = playUrl;
		playHeaders = header;
		getVideoView().setUrl(playUrl, header);
		getVideoView().start();
		VideoPlayManager.getInstance().attach(this, getSupportFragmentManager(), getVideoView(), false);
		VideoPlayManager.getInstance().setShowing(true);
		VideoPlayManager.getInstance().startListen();
	}

	/**
	 * Reloads the match only when userPresent fires twice with no screen off or on between; those
	 * events move screenState away from 2.
	 */
	@Override
	public void userPresent()
	{
		super.userPresent();
		if (screenState == 2)
		{
			loadMatchData();
		}
		screenState = 2;
	}

	/**
	 * statusView must be in a LinearLayout; any other parent throws ClassCastException.
	 */
	protected void setStatusBarHeight(View statusView)
	{
		int height = statusBarHeight;
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)statusView.getLayoutParams();
		layoutParams.height = height;
		statusView.setLayoutParams(layoutParams);
	}

	/**
	 * Moves to the UI thread before setCustomUrl, which changes views and starts playback.
	 */
	public void postOpenUrl(String url)
	{
		runOnUiThread(() -> setCustomUrl(url));
	}

	/**
	 * Binds the vote, member and player container views; it must run before playVideo,
	 * playWebVideo or releaseVideo, which use detailContent and the containers.
	 */
	protected void initViews()
	{
		scoreLeftText = (TextView)bindView(R.id.oOq);
		scoreRightText = (TextView)bindView(R.id.oOi);
		progressBar = (ProgressBar)bindView(R.id.oO0);
		cachedDataText = (TextView)bindView(R.id.gYy);
		cachedDataText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
		detailContent = bindView(R.id.oO);
		videoContainer = (FrameLayout)bindView(R.id.sdty_video_container);
		fullVideoContainer = (FrameLayout)bindView(R.id.sdty_full_video_container);
	}

	/**
	 * Stops any float first, then offers the flat and stand animation choices with animType
	 * preselected.
	 */
	protected void showVideoDialog()
	{
		if (PIPManagerMatch.getInstance().isShowing())
		{
			PIPManagerMatch.getInstance().stop();
		}
		VideoDialog videoDialog = new VideoDialog(this);
		videoDialog.setDialogTitle("请选择动画直播间");
		videoDialog.setSelectedPosition(animType);
		videoDialog.setFirstOption("平面视角", () -> chooseFlatAnim(videoDialog));

		videoDialog.setSecondOption("看台视角", () -> chooseObliqueAnim(videoDialog));

		videoDialog.setCancelButton(AppUtils.getStringById(R.string.oa), new VideoDialog.onOnclickListener()
		{
			@Override
			public void onClick()
			{
				videoDialog.dismiss();
			}
		});
		videoDialog.show();
	}

	/**
	 * Header hooks for subclasses; the defaults keep the flicker clock hidden, show 0 for the
	 * header values read through the score getters, and show - for both statuses.
	 */
	protected boolean isFlickerEnabled()
	{
		return false;
	}

	/**
	 * Called on every KEY_TimeToRefreshScoreData event; empty by default.
	 */
	protected void onTimeToRefresh()
	{
	}

	protected String getAwayStatus()
	{
		return "-";
	}

	/**
	 * A positive id inflates that layout into the header and counts the video frame in
	 * computeLayoutHeight; 0 or less adds nothing.
	 */
	protected abstract int getExtraLayoutId();

	protected String getHomeStatus()
	{
		return "-";
	}

	protected String getHomeScore()
	{
		return "0";
	}

	/**
	 * Null by default, so restoreDetail reshows a header view only when a subclass returns one.
	 */
	public View getHeaderView()
	{
		return null;
	}

	/**
	 * A positive resource is set on bgIcon in initView.
	 */
	protected abstract int getHeaderImageRes();

	public View getStatusBarSecondary()
	{
		return null;
	}

	/**
	 * Gets a 16:9 height in initVideoSizes.
	 */
	protected abstract RelativeLayout getVideoLayout();

	protected String getAwayScore()
	{
		return "0";
	}

	/**
	 * Passed to tracking, the web animation loads, the member list and the PIP views; types 1 and
	 * 2 also load AI status.
	 */
	public abstract int getSportType();

	/**
	 * Called from applyMatchData, which reads tabTitles and pagerAdapter right after it and binds
	 * them to the pager and tab strip.
	 */
	protected abstract void setupTabs();
}
