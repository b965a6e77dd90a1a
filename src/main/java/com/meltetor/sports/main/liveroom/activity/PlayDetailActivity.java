/*
 * Runs the anchor live room screen: it loads the room detail, shows the anchor's stream with
 * danmaku and player controls, and fills the panels and tabs below the player. initVM creates the
 * view model and room parameters, initView builds the views and control components, and initData
 * requests the detail. onDetailResult passes that detail to applyLiveDetail, which copies it into
 * roomParams, adds the fragments and tabs, and, when the room can play, posts loadLive to pick a
 * video manager and start or reclaim a player in playVideo. Event-bus channels keyed by liveUUID
 * and view-model LiveData push chat, status, kick, title and ad updates into the screen. onPause
 * hands the player to a floating window when allowed, and onResume takes it back.
 */
package com.meltetor.sports.main.liveroom.activity;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bfw.util.ToastUtils;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.dueeeke.videocontroller.AnchorVideoController;
import com.dueeeke.videocontroller.LivePIPController;
import com.dueeeke.videocontroller.StandardVideoController;
import com.dueeeke.videocontroller.component.anchor.AnchorBackView;
import com.dueeeke.videocontroller.component.anchor.AnchorCompleteView;
import com.dueeeke.videocontroller.component.anchor.AnchorDanmuSettingView;
import com.dueeeke.videocontroller.component.anchor.AnchorLiveControlView;
import com.dueeeke.videocontroller.component.anchor.AnchorTitleView;
import com.dueeeke.videocontroller.component.anchor.ResolutionOptionsView;
import com.dueeeke.videocontroller.component.anchor.ResolutionPromptView;
import com.dueeeke.videocontroller.component.anchor.WatermarkView;
import com.dueeeke.videocontroller.component.match.MatchErrorView;
import com.dueeeke.videocontroller.component.match.MatchGestureView;
import com.dueeeke.videocontroller.component.match.MatchPrepareView;
import com.dueeeke.videoplayer.controller.BaseVideoController;
import com.dueeeke.videoplayer.util.SideBlackBarManager;
import com.dueeeke.videoplayer.videoview.DanmukuVideoView;
import com.flyco.tablayout.SlidingTabLayout;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.scorenet.sncomponent.loglib.Logan;
import com.meltetor.sports.base.ScreenUtils;
import com.meltetor.sports.base.manager.PCLiveAnimationFragment;
import com.meltetor.sports.baselib.data.UserInfo;
import com.meltetor.sports.baselib.data.live.ChatMsgBody;
import com.meltetor.sports.baselib.data.live.data.entity.BtingRequest;
import com.meltetor.sports.baselib.data.live.data.entity.LiveAd;
import com.meltetor.sports.baselib.data.live.data.entity.LiveDetailEntityV4;
import com.meltetor.sports.baselib.utils.AndroidBug5497Workaround;
import com.meltetor.sports.baselib.utils.AppUtils;
import com.meltetor.sports.baselib.utils.DefaultV;
import com.meltetor.sports.baselib.utils.StringParser;
import com.meltetor.sports.baselib.utils.ViewUtils;
import com.meltetor.sports.baselib.widget.placeholder.PlaceholderView;
import com.meltetor.sports.cast.engine.DeviceListDialog;
import com.meltetor.sports.cast.engine.DlnaManager;
import com.meltetor.sports.common.api.DomainCacheManager;
import com.meltetor.sports.common.base.BaseDialogFragment;
import com.meltetor.sports.common.base.BaseFragment;
import com.meltetor.sports.common.base.CommonFragmentLeakStateAdapter;
import com.meltetor.sports.common.baseapp.AppContext;
import com.meltetor.sports.common.data.bean.FollowState;
import com.meltetor.sports.common.data.bean.LiveVideo;
import com.meltetor.sports.common.data.bean.RangeL;
import com.meltetor.sports.common.dialog.InputTextMsgDialog;
import com.meltetor.sports.common.dialog.PromptDialog;
import com.meltetor.sports.common.livedata.LiveDataResult;
import com.meltetor.sports.common.manager.AttentionLiveManager;
import com.meltetor.sports.common.manager.BaseLiveVideoManager;
import com.meltetor.sports.common.manager.LiveLoginLimitManager;
import com.meltetor.sports.common.manager.LiveNetSpeedManager;
import com.meltetor.sports.common.manager.LiveVideoManager;
import com.meltetor.sports.common.manager.LoginManager;
import com.meltetor.sports.common.manager.VirtualLiveVideoManager;
import com.meltetor.sports.common.manager.levitation.FloatWindowManager;
import com.meltetor.sports.common.manager.levitation.LivePIPView;
import com.meltetor.sports.common.manager.levitation.PIPManager;
import com.meltetor.sports.common.sharesdk.ShareSdkParamBean;
import com.meltetor.sports.common.sharesdk.ShareSdkUtils;
import com.meltetor.sports.common.thirdparty.umeng.UmengUtil;
import com.meltetor.sports.common.utils.AndroidSpUtils;
import com.meltetor.sports.common.utils.ButtonUtils;
import com.meltetor.sports.common.utils.DisplayUtil;
import com.meltetor.sports.common.utils.ImgLoadUtil;
import com.meltetor.sports.common.utils.NavigationUtils;
import com.meltetor.sports.common.utils.SpUtil;
import com.meltetor.sports.common.utils.StringUtils;
import com.meltetor.sports.common.webview.LiveWebview;
import com.meltetor.sports.common.widget.dialog.ChoiceDialog;
import com.meltetor.sports.config.BaseConfig;
import com.meltetor.sports.config.ConfigId;
import com.meltetor.sports.config.anchor.AnchorDetailConfig;
import com.meltetor.sports.config.api.CommonApi;
import com.meltetor.sports.launcher.LiveLauncher;
import com.meltetor.sports.launcher.entity.LiveParams;
import com.meltetor.sports.launcher.entity.LiveRoomParams;
import com.meltetor.sports.main.R;
import com.meltetor.sports.main.liveroom.fragment.LiveAboutVideoFragment;
import com.meltetor.sports.main.liveroom.fragment.LiveChatFragment;
import com.meltetor.sports.main.liveroom.fragment.LiveMatchDetailFragment;
import com.meltetor.sports.main.liveroom.fragment.LiveOfflineFragment;
import com.meltetor.sports.main.liveroom.fragment.LivePrivateChatFragment;
import com.meltetor.sports.main.liveroom.fragment.LivePromotionFragment;
import com.meltetor.sports.main.liveroom.vm.PCLiveVM;
import com.meltetor.sports.main.ui.fragment.AnchorInfoNewFragment;
import com.meltetor.sports.main.ui.fragment.AnchorRankFragment;
import com.meltetor.sports.main.ui.fragment.GsBtFragment;
import com.meltetor.sports.main.ui.fragment.LiveGsFragment;
import com.meltetor.sports.main.widget.AnchorAdView;
import com.meltetor.sports.main.widget.LiveFollowLayout;
import com.meltetor.sports.main.widget.TextViewVertical;
import com.meltetor.sports.manager.PointManager;
import com.meltetor.sports.manager.VibratorManager;
import com.meltetor.sports.routerApi.IReportProvider;
import com.meltetor.sports.sdty1.data.MaterialParams;
import com.meltetor.sports.utils.ActiveStatusManager;
import com.meltetor.sports.utils.CacheVideoHeightManager;
import com.meltetor.sports.utils.TraficcUtil;
import com.meltetor.sports.widget.QrCodeDownloadView;
import com.tencent.superplayer.SuperPlayerView;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.cybergarage.upnp.Device;

/**
 * 主播详情页
 */
public class PlayDetailActivity extends BaseLiveActivity {
    /**
     * Created in initVM, so it exists before initView, bindEvent or initData touch it; it supplies
     * the detail, vid URLs, the watch timer, follow calls, ads and online counts.
     */
    private PCLiveVM liveViewModel;
    /**
     * The current player. playVideo and onResume can swap in the instance held by the
     * floating-window manager, so handlers read this field each time instead of keeping their own
     * reference.
     */
    private DanmukuVideoView videoView;
    private InputTextMsgDialog inputDialog;
    /**
     * Handed out through getPlaceholderView for the loading and error states shown by
     * showPageLoading and showPageError.
     */
    private PlaceholderView placeholderView;//占位符View

    //顶部视图
    private View statusBarView;
    private ImageView backButton;//返回按钮
    private TextView stbIdView;//主播ID

    //视频
    private ViewGroup videoContainer;
    /**
     * Inner frame that attachView puts the player into; videoContainer around it is the part sized
     * to 16:9 in initView.
     */
    private FrameLayout playerContainer;
    private ImageView coverImage;//封面图片

    private FragmentManager fragmentManager;
    /**
     * Built in initControllers and given its components in bindVideoController; releaseResources
     * sets it to null, which is why later handlers check it first.
     */
    private StandardVideoController videoController;

    //视频控制条
    private MatchPrepareView matchPrepareView;
    /**
     * Each control component is created once in initControllers and reused by every
     * bindVideoController call, so replacing the player keeps the same views and listeners.
     */
    private MatchErrorView matchErrorView;
    private AnchorLiveControlView liveControlView;
    private AnchorTitleView titleView;
    private AnchorBackView backView;
    private AnchorCompleteView completeView;
    private MatchGestureView gestureView;
    private AnchorDanmuSettingView danmuSettingView;
    private ResolutionOptionsView resolutionOptionsView;//分辨率切换
    private ResolutionPromptView resolutionPromptView;//分辨率切换提示
    private WatermarkView watermarkView;//水印视图
    private AnchorAdView anchorAdView;//直播间广告

    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;
    private LiveFollowLayout followLayout;//关注按钮View
    /**
     * Titles in the same order the fragments were added to the adapter in initTabs, so an index
     * here is also a ViewPager page index for the page-change event, the badge and selectTab.
     */
    private List<String> tabTitles = new ArrayList<>();

    /**
     * Last detail given to applyLiveDetail; trafficTask reads its anchor, match and league ids on
     * every run.
     */
    private LiveDetailEntityV4 liveDetail;//主播相关信息
    private List<LiveDetailEntityV4.RecommendAnchorBean> noPlayRecommendList;//相关主播
    protected AttentionLiveManager attentionManager;
    private ShareSdkParamBean shareParams;
    /**
     * Set true when onPause moves the player into the floating window; releaseResources then skips
     * releasing it so the window keeps playing, and onResume clears it when it takes the player
     * back.
     */
    boolean isPipShowing;
    private IReportProvider reportProvider;

    //视频管理
    private BaseLiveVideoManager videoManager;
    private LiveLoginLimitManager loginLimitManager;
    private LiveNetSpeedManager netSpeedManager;
    private String animUrl;//动画URL
    /**
     * True when the detail's isHide is "1": the player is muted, covered by a web page loaded from
     * animUrl, gets only the back control, and network-speed monitoring is not started.
     */
    private boolean isLiveHidden;//直播隐藏开关
    /**
     * Set by the kick event just before finish so canShowFloatWindow refuses the floating window
     * in the onPause that follows.
     */
    private boolean isKicked;//是否被踢出
    /**
     * Key for this room's player in the floating-window manager, built as anchor id followed by
     * room record id, for example "12" and "345" give "12345".
     */
    private String pipKey;//画中画key
    /**
     * Taken from the detail in applyLiveDetail and overwritten by live-status events; it gates
     * danmaku, the floating window and what liveProvider reports.
     */
    private boolean canPlay;//是否能播放
    /**
     * One instance shared by the speed listener, the resolution option view and the login-limit
     * manager (see initView), so a definition switch from any of them follows the same path.
     */
    private DefinitionChange definitionChangeListener = new DefinitionChange(this);
    /**
     * Called by netSpeedManager with each measured speed. In auto mode it asks the manager for the
     * auto URL again after updateSpeed and restarts the player when that URL differs. In any fixed
     * mode it only warns when the chosen definition's range starts above the measured speed.
     */
    private LiveNetSpeedManager.SpeedEvent speedListener = new LiveNetSpeedManager.SpeedEvent() {
        @Override
        public void onSpeedChanged(long speed) {
            if (videoManager == null || videoView == null) {
                return;
            }
            videoManager.updateSpeed(speed);
            String displayDefinition = DefaultV.orEmpty(videoView.getDefinitionName());
            Logan.log("0xAuto/change", "currentDefinition=" + displayDefinition);
            // Example: the view shows "自动", updateSpeed makes getUrl("自动") return a different
            // stream than getmUrl, so onChange runs with type 2, which restarts playback and shows
            // the prompt only because the URL changed.
            if ("自动".equals(displayDefinition)) {// 自动档切换
                if (definitionChangeListener != null) {
                    String url = videoManager.getUrl("自动");
                    if (!TextUtils.isEmpty(url)) {
                        if (!url.equals(videoView.getmUrl())) {
                            definitionChangeListener.onChange("自动", 2);
                        }
                    }
                }
            } else {
                // getSpeedRange can return null for an unknown name, and then no warning is shown.
                RangeL speedRnage = BaseLiveVideoManager.getSpeedRange(videoView.getDefinitionName());
                if (speedRnage != null && speedRnage.x > speed) {
                    showToastMsgLong("您当前网络不佳，建议调整清晰度或选择自动切换");
                }
            }
        }
    };

    /**
     * Keeps the cast button in the title bar in step with the cast connection: a state equal to 2
     * selects it, and any other state clears it.
     */
    private DlnaManager.OnConnectListener dlnaConnectListener = new DlnaManager.OnConnectListener() {
        @Override
        public void onConnectStateChanged(Device device, int state) {
            if (titleView != null && titleView.getShareSreenView() != null) {
                titleView.getShareSreenView().setSelected(state == 2);
            }
        }
    };

    /**
     * Registered in initVM in liveProviders under liveUUID through a WeakReference; this field
     * keeps the object alive for as long as the activity lives.
     */
    private ILiveProvider liveProvider = new ILiveProvider() {
        @Override
        public boolean canPlay() {
            return canPlay;
        }

        @Override
        public List<LiveDetailEntityV4.RecommendAnchorBean> getRecommendAnchors() {
            return noPlayRecommendList;
        }
    };

    /**
     * Static with only a weak reference, so the managers that keep this listener do not keep a
     * finished activity reachable; once the activity is gone, onChange does nothing and returns
     * false.
     */
    private static class DefinitionChange implements LiveVideo.OnDefinitionChangeListener {
        private WeakReference<PlayDetailActivity> activityRef = null;

        public DefinitionChange(PlayDetailActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public boolean onChange(String definition, int type) {
            boolean isChanged = false;
            String currentDefniton = DefaultV.orEmpty(definition);
            PlayDetailActivity activity = activityRef.get();
            if (activity != null) {
                if (activity.videoManager != null && !TextUtils.isEmpty(currentDefniton) && activity.videoView != null) {
                    if (!currentDefniton.equals(activity.videoView.getDefinitionName())) {//切换为相同清晰度不做处理
                        activity.videoView.setDefinitionName(currentDefniton);
                        if (activity.resolutionOptionsView != null) {
                            activity.resolutionOptionsView.setCurrentDefinition(currentDefniton);
                        }
                    }

                    String url = activity.videoManager.getUrl(currentDefniton);
                    if (!TextUtils.isEmpty(url)) {
                        if (!url.equals(activity.videoView.getmUrl())) {//切换为相同的url不做处理
                            // The request headers are read before release, so the new stream gets
                            // the same headers (such as the Referer set for vid streams) as the
                            // old one.
                            Map<String, String> headers = activity.videoView.getHeaders();
                            activity.videoView.release();
                            activity.videoView.setUrl(url, headers);
                            activity.videoView.start();
                            isChanged = true;
                            Logan.log("0xAuto/change", "defintion=" + DefaultV.orEmpty(currentDefniton) + "url=" + DefaultV.orEmpty(url) + "/from=" + type);
                        }
                    }
                }
                // The prompt is handled even when the manager or player is missing; isChanged is
                // then false, so only the auto-mode handling in showResolutionPrompt can apply.
                activity.showResolutionPrompt(isChanged, currentDefniton, type);
            }
            return isChanged;
        }
    }


    /**
     * With no URL to cast, a toast is shown and the device list is not opened; otherwise the
     * dialog gets the stream URL and the room id.
     */
    private void showDeviceList(String url) {
        if (TextUtils.isEmpty(url)) {
            ToastUtils.showRes(R.string.hm);
            return;
        }
        new DeviceListDialog().setData(url, roomParams.getRoomId()).showDialog(fragmentManager);
    }

    /**
     * toggleFullScreen flips the state, so it is called only when the player is not already full
     * screen; any exception from the controller is caught and printed.
     */
    private void enterFullScreen() {
        try {
            if (videoController != null && videoView != null) {
                if (!videoView.isFullScreen()) {
                    videoController.toggleFullScreen(this);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 替换指定容器中的Fragment
     */
    private void replaceFragment(Fragment fragment, int containerViewId, String tag) {
        try {
            FragmentManager fManager = fragmentManager;
            Fragment sFragment = fManager.findFragmentByTag(tag);
            if (sFragment != null) {
                FragmentTransaction transaction1 = fManager.beginTransaction();
                transaction1.remove(sFragment);
                transaction1.commitAllowingStateLoss();
            }
            FragmentTransaction transaction = fManager.beginTransaction();
            transaction.add(containerViewId, fragment, tag);
            transaction.commitAllowingStateLoss();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Starts playback of url, or reclaims the floating player, and then sets up the option list,
     * speed monitor, cast button and login limit around whichever player ends up in videoView.
     */
    private void playVideo(String url, Map<String, String> headers) {
        url = DefaultV.orEmpty(url);
        videoController.setEnableOrientation(true);
        // When launched with from 100 while this room's player is floating, the same instance is
        // taken back, so the stream continues without reconnecting; the controller copies its
        // player and play states instead of starting again.
        if (liveParams.getFrom() == 100 && PIPManager.getInstance().isFloating() && PIPManager.getInstance().getPlayer(pipKey) != null) {
            PIPManager.getInstance().closeFloatWindow(false);
            videoView = (DanmukuVideoView) PIPManager.getInstance().getPlayer(pipKey);
            if (isLiveHidden) {
                videoView.setMute(true);
            } else {
                videoView.setMute(false);
            }
            bindVideoController(videoView);
            videoController.setPlayerState(videoView.getCurrentPlayerState());
            videoController.setPlayState(videoView.getCurrentPlayState());
            attachView(playerContainer, videoView);
        } else {
            // Any other floating player is discarded, and a fresh player is built on the
            // application context with the definition name the manager maps this URL to.
            PIPManager.getInstance().reset();
            videoView = new DanmukuVideoView(AppContext.getAppContext());
            videoView.setDefinitionName(videoManager.getDefinitionName(url));
            videoView.setUrl(url, headers);
            bindVideoController(videoView);
            // The mask is added before the player is attached and started, and mute is set after
            // start, so a hidden room still plays the stream but shows only the web page and makes
            // no sound.
            if (isLiveHidden) {
                //隐藏直播
                LiveWebview webview = new LiveWebview(AppContext.getAppContext());
                webview.setBackgroundColor(Color.BLACK);
                webview.loadPage(animUrl);
                videoView.addMask(webview);
            }
            attachView(playerContainer, videoView);
            videoView.start();
            if (isLiveHidden) {
                videoView.setMute(true);
            }
        }

        // Full screen is entered only for a from-100 launch that asked for it; enterFullScreen
        // does nothing when the player is already full screen.
        if (liveParams.getFrom() == 100 && liveParams.isOpenFullScreen()) {
            //需要时直接全屏播放
            enterFullScreen();
        }

        if (resolutionOptionsView != null) {
            // The option list is filled only once the login-limit manager exists, taking the
            // definitions from the video manager and marking the player's current one.
            if (loginLimitManager != null && videoView != null) {
                resolutionOptionsView.setResolutionList(videoManager.getDefinitionList());
                resolutionOptionsView.setCurrentDefinition(videoView.getDefinitionName());
            }
        }

        // Speed monitoring is started for visible streams only; a hidden room keeps the monitor
        // off.
        if (netSpeedManager != null && videoView != null && !isLiveHidden) {
            netSpeedManager.start();//开启网速监控
        }
        if (titleView != null && titleView.getShareSreenView() != null) {
            // Only the vid path passes headers (the Referer), so those streams hide the cast
            // button, while plain live URLs arrive with null headers and keep it.
            if (headers != null && !headers.isEmpty()) {//带请求头的地址不显示投屏按钮
                titleView.getShareSreenView().setVisibility(View.GONE);
            }
            // The button is selected only when a cast device is connected and is casting this
            // room, not some other room.
            boolean isConnected = DlnaManager.getInstance().isConnected() && DlnaManager.getInstance().isCasting(roomParams.getRoomId());
            titleView.getShareSreenView().setSelected(isConnected);
        }

        // Logged-out viewers get the login-limit manager started here and again in every onResume.
        if (!LoginManager.isLogin()) {
            //未登录时启动登录限制
            if (loginLimitManager != null) {
                loginLimitManager.start();
            }
        }
    }

    /**
     * Leaves full screen only when the player is in it; the controller call is wrapped because it
     * can be reached while the activity is shutting down.
     */
    private void exitFullScreen() {
        try {
            if (videoController != null && videoView != null) {
                if (videoView.isFullScreen()) {
                    videoController.toggleFullScreen(this);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 绑定视频控制条
     */
    private void bindVideoController(SuperPlayerView playerView) {
        if (playerView == null) {
            return;
        }

        if (isLiveHidden) {
            //直播隐藏
            videoController.addControlComponent(backView);
        } else {
            videoController.addControlComponent(backView, matchPrepareView, matchErrorView, liveControlView, titleView, completeView, gestureView, danmuSettingView, resolutionOptionsView, resolutionPromptView, anchorAdView, watermarkView);
        }

        playerView.setVideoController(videoController);
        playerView.setOnStateChangeListener(new SuperPlayerView.OnStateChangeListener() {
            @Override
            public void onPlayerStateChanged(int playerState) {
                if (loginLimitManager != null) {
                    loginLimitManager.check();
                }
            }

            @Override
            public void onPlayStateChanged(int playState) {
            }
        });
    }

    /**
     * A View that already has a parent cannot be added to another ViewGroup, so the player is
     * first removed from its old parent (the floating window or an earlier container).
     */
    private void attachView(ViewGroup container, View playerView) {
        if (container == null || playerView == null) {
            return;
        }

        ViewParent parent = playerView.getParent();
        if (parent != null && parent instanceof ViewGroup) {
            // 从原父布局中移除
            ((ViewGroup) parent).removeView(playerView);
        }
        container.addView(playerView);
    }

    /**
     * 释放资源
     */
    private void releaseResources() {
        UmengUtil.onLiveEvent(mContext, roomParams.getMatchId(), 0, "live");
        liveViewModel.stopTimer();
        if (loginLimitManager != null) {
            loginLimitManager.release();
        }
        if (netSpeedManager != null) {
            netSpeedManager.stop();
            netSpeedManager.setSpeedEvent(null);//防止内存泄漏
        }

        if (inputDialog != null) {
            inputDialog.dismiss();
        }

        if (videoView != null) {
            if (!isPipShowing) {
                videoView.release();
            }
        }

        if (videoController != null) {
            videoController.reset();
            videoController = null;
        }
    }

    /**
     * 是否满足开启画中画的条件
     */
    private boolean canShowFloatWindow() {
        // The floating window needs a playable room, the float option not disabled, no kick, and
        // float permission granted to the app.
        return canPlay && !floatWindowDisabled && !isKicked && FloatWindowManager.getInstance().isFloatEnabled(getBaseContext());
    }

    /**
     * 设置下载二维码
     */
    private void setupDownloadQr(int isGreen) {
        SideBlackBarManager.getInstance().clear();
        String downloadUrl = AndroidSpUtils.getString("SP_IM_DOWNLOAD_URL", "");
        if (isGreen == 0 && !TextUtils.isEmpty(downloadUrl)) {
            if (!downloadUrl.startsWith("http://") && !downloadUrl.startsWith("https://")) {
                if (!downloadUrl.contains("www")) {
                    downloadUrl = "https://www." + downloadUrl;
                } else {
                    downloadUrl = "https://" + downloadUrl;
                }
            }
            if (downloadUrl.endsWith("/")) {
                downloadUrl = downloadUrl.substring(0, downloadUrl.length() - 1);
            }
            // Logged-in viewers add their channel before the stb tag; logged-out viewers add only
            // the tag.
            if (LoginManager.isLogin()) {
                downloadUrl = downloadUrl + "?channel=" + LoginManager.getChannel() + "&tag=" + roomParams.getStb();
            } else {
                downloadUrl = downloadUrl + "?tag=" + roomParams.getStb();
            }
            String qrImageUrl = AndroidSpUtils.getString("SP_IM_DOWNLOAD_LOGO", "");
            String imageLocation = AndroidSpUtils.getString("SP_IM_DOWNLOAD_LOCATION", "");
            String imageText = AndroidSpUtils.getString("SP_IM_DOWNLOAD_TEXT", "");
            QrCodeDownloadView downloadView = new QrCodeDownloadView(this);
            downloadView.setData(downloadUrl, qrImageUrl, imageText, imageLocation);
            videoController.setQrCodeViewTarget(downloadView);
            liveControlView.setQrCodeViewTarget(downloadView);
        }
    }

    /**
     * 流量上报间隔(毫秒)
     */
    private int getFlowInterval() {
        // Returns 0 when nothing is stored, and applyLiveDetail treats 0 as "reporting off".
        return SpUtil.getInt("flow_config_up_Intervals", 0);
    }

    /**
     * handler drives trafficTask and mainHandler delays loadLive and the post-login step;
     * onDestroy clears both so no callback runs after the activity is destroyed.
     */
    private Handler handler = new Handler();
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    private CommonApi commonApi = new CommonApi();
    /**
     * Device byte total at the previous report, so each report sends only the bytes used since
     * then.
     */
    private long lastTraffic;
    /**
     * The task posts its next run before doing its work, so it keeps repeating even while the
     * detail lacks ids. Example: totals of 5,000,000 and then 5,300,000 bytes send 300,000 and
     * store the new total.
     */
    private Runnable trafficTask = new Runnable() {
        public void run() {
            // 按配置的间隔重复执行
            int interval = getFlowInterval();
            handler.postDelayed(this, interval);
            if (liveDetail != null && !StringUtils.isEmpty(liveDetail.getAnchorId())
                    && !StringUtils.isEmpty(liveDetail.getMatchId()) && liveDetail.getLeagueId() != null) {
                long traffic = TraficcUtil.getTotalBytes(PlayDetailActivity.this);
                // The anchor and match ids are parsed to Integer here, so both must be numeric
                // strings.
                commonApi.reportBandwidth(0, Integer.valueOf(liveDetail.getAnchorId()),
                        Integer.valueOf(liveDetail.getMatchId()), String.valueOf(liveDetail.getLeagueId()), traffic - lastTraffic);
                lastTraffic = traffic;
            }
        }
    };

    /**
     * 加载主播信息
     */
    private void applyLiveDetail(LiveDetailEntityV4 entity) {
        // The detail is copied into roomParams before any fragment is built, because every
        // fragment below is created from roomParams.
        liveDetail = entity;
        noPlayRecommendList = entity.getNoPlayRecommendList();
        roomParams.setChatId(entity.getChatId());
        roomParams.setRoomId(entity.getRoomId());
        roomParams.setRoomRecordId("" + entity.getRoomRecordId());
        roomParams.setRoomNotice(entity.getRoomDesc());
        roomParams.setMatchId(entity.getMatchId());
        roomParams.setSportId(entity.getSportId());
        roomParams.setShowImType(entity.getShowImType());
        roomParams.setTitle(entity.getLiveTitle());
        roomParams.setTest(entity.isTest());

        roomParams.setStb(entity.getStb());

        LiveDetailEntityV4.AnchorDetailBean anchorDetail = entity.getAnchorDetail();
        if (anchorDetail != null) {
            roomParams.setAnchorUserId(anchorDetail.getUserId());
            roomParams.setAnchorLevelUrl(anchorDetail.getLevelImg());
            roomParams.setAnchorHeadUrl(anchorDetail.getHeadImageUrl());
            roomParams.setAnchorName(anchorDetail.getNickname());
        }

        //兼容处理
        if (TextUtils.isEmpty(roomParams.getRoomId())) {
            roomParams.setRoomId(anchorDetail.getRoomId());
        }

        addDetailFragments();

        // A fansType of "1" counts as followed; the fans count is parsed the same way and shown on
        // the follow layout.
        boolean isFollow = StringParser.parseInt(anchorDetail.getFansType()) == 1;
        long followCount = StringParser.parseLong(anchorDetail.getFans());

        followLayout.setLastFollowState(isFollow);
        followLayout.setFansCount(followCount);//设置粉丝数量
        updateFollowState(isFollow, roomParams.getAnchorUserId());

        //未关注过且不是用户自己
        if (!isFollow && LoginManager.isLogin() && !PCLiveVM.isCurrentUser(roomParams.getAnchorUserId())) {
            attentionManager.setAnchorInfo(roomParams.getAnchorName(), roomParams.getAnchorHeadUrl(), roomParams.getAnchorLevelUrl());
            attentionManager.setFrom(liveParams.getFrom());
            attentionManager.schedule();
        }
        canPlay = entity.canPlay();
        // pipKey is set before loadLive is posted, because playVideo uses it to look up a floating
        // player.
        pipKey = roomParams.getAnchorId() + roomParams.getRoomRecordId();

        if (canPlay) {
            // Playback starts 100 ms later on the main looper, after the fragments and header
            // views are filled; onDestroy removes the callback if the screen closes first.
            mainHandler.postDelayed(() -> {
                loadLive(entity);
            }, 100);
            titleView.setTitle(entity.getLiveTitle());
            //加载头像
            loadCircleImage(roomParams.getAnchorHeadUrl(), DisplayUtil.dp2px(36f), DisplayUtil.dp2px(36f), titleView.getIvAnchor());
            titleView.getAnchorNameView().setText(roomParams.getAnchorName());
            // A hot count that is null or the text "null" shows "0".
            liveControlView.getFollowCountView().setText((entity.getHotCount() != null && !entity.getHotCount().equals("null")) ? entity.getHotCount() : "0");
            backButton.setVisibility(View.GONE);
            coverImage.setVisibility(View.GONE);
            liveViewModel.startTimer();//开始轮询接口
            liveViewModel.loadLiveAd(roomParams.getAnchorId());

            // Share data exists only for playable rooms, so onMoreClick shows a network toast for
            // an offline room.
            shareParams = liveViewModel.buildSharePayload(entity, roomParams);
        } else {
            // For a room that cannot play, any floating player is discarded so playVideo can never
            // reclaim a stale one.
            PIPManager.getInstance().reset();
        }
        // On the first detail the player is usually not created yet (loadLive is delayed), so this
        // mainly sets the anchor ID label.
        updateHotCount(entity);

        //流量监控
        if (isFlowConfigOn() && getFlowInterval() != 0) {
            lastTraffic = TraficcUtil.getTotalBytes(this);
            handler.postDelayed(trafficTask, getFlowInterval()); // 开启定时上报
        } else {
            handler.removeCallbacks(trafficTask); // 关闭定时上报
        }

        // The QR setup runs after the play decision and uses the controller and control view from
        // initControllers.
        setupDownloadQr(entity.getIsGreenLive());
    }

    /**
     * 加载直播间详情数据
     */
    private void addDetailFragments() {
        Fragment roomInfoFragment = LiveOfflineFragment.newInstance(roomParams);
        replaceFragment(roomInfoFragment, R.id.o0j, LiveOfflineFragment.class.getName());

        boolean isMatchDetailShow = AnchorDetailConfig.showMatchDetail();
        if (isMatchDetailShow) {
            String matchId = roomParams.getMatchId();
            // A match id that is empty or "0" means no match, so the match panel is not added.
            if (!TextUtils.isEmpty(matchId) && !"0".equals(matchId)) {
                Fragment roomMatchFragment = LiveMatchDetailFragment.newInstance(roomParams);
                replaceFragment(roomMatchFragment, R.id.o01, LiveMatchDetailFragment.class.getName());
            }
        }

        Fragment roomAnimationFragment = PCLiveAnimationFragment.newInstance(roomParams);
        replaceFragment(roomAnimationFragment, R.id.o0b, PCLiveAnimationFragment.class.getName());

        Fragment promotionFragment = new LivePromotionFragment();
        // The promotion fragment reads the room parameters from its arguments under the key
        // "params".
        Bundle promotionArgs = new Bundle();
        promotionArgs.putSerializable("params", roomParams);
        promotionFragment.setArguments(promotionArgs);
        replaceFragment(promotionFragment, R.id.main_live_promotion, LivePromotionFragment.class.getName());
        initTabs();
    }

    /**
     * 加载Tabs
     */
    private void initTabs() {
        tabTitles.clear();
        //处理软键盘遮挡
        AndroidBug5497Workaround.assistActivity(this);
        CommonFragmentLeakStateAdapter adapter = new CommonFragmentLeakStateAdapter(fragmentManager, tabTitles);

        if (AnchorDetailConfig.showChat()) {
            tabTitles.add("聊天");
            LiveChatFragment chatFragment = LiveChatFragment.newInstance(roomParams);
            adapter.addFragment(chatFragment);
        }
        if (AnchorDetailConfig.showPrivateChat()) {
            tabTitles.add("私聊");
            LivePrivateChatFragment privateChatFragment = LivePrivateChatFragment.newInstance(AnchorDetailConfig.getPrivateChatParams());
            adapter.addFragment(privateChatFragment);
        }
        if (BaseConfig.isMenuEnabled(ConfigId.anchorInfo())) {
            tabTitles.add("主播");
            Fragment anchorInfoFragment = AnchorInfoNewFragment.newInstance(roomParams.getAnchorUserId(), liveParams.getAnchorId());
            adapter.addFragment(anchorInfoFragment);
        }
        // The GS tab needs its config switch and a sport id of "1" or "2".
        if (AnchorDetailConfig.showGs() && ("1".equals(roomParams.getSportId()) || "2".equals(roomParams.getSportId()))) {
            tabTitles.add(LiveLauncher.GS_TAB_TITLE);
            LiveGsFragment gsFragment = LiveGsFragment.newInstance(roomParams.getMatchId());
            adapter.addFragment(gsFragment);
        }

        if (BaseConfig.isMenuEnabled(ConfigId.anchorRank())) {
            tabTitles.add("排行榜");
            AnchorRankFragment anchorRankFragment = AnchorRankFragment.newInstance(roomParams);
            adapter.addFragment(anchorRankFragment);
        }
        if (AnchorDetailConfig.showMaterial()) {
            tabTitles.add("有料");
            MaterialParams params = new MaterialParams();
            params.setMatchId(roomParams.getMatchId());
            params.setAnchorUserId(roomParams.getAnchorUserId());
            params.setType(1);
            // The material fragment is obtained by router path and cast to BaseFragment, with its
            // parameters passed under "params".
            BaseFragment fragment = (BaseFragment) ARouter.getInstance()
                    .build("/MATERIAL/MaterialMatchFragment")
                    .withSerializable("params", params)
                    .navigation();
            adapter.addFragment(fragment);
        }

        // The related-videos tab appears only when "riskFlag" is stored as false; with no stored
        // value it defaults to true and the tab stays hidden.
        if (!SpUtil.getBoolean("riskFlag", true)) {
            tabTitles.add("相关视频");
            LiveAboutVideoFragment videoFragment = LiveAboutVideoFragment.newInstance(roomParams);
            adapter.addFragment(videoFragment);
        }

        viewPager.setAdapter(adapter);
        // Keeping as many offscreen pages as there are tabs keeps every tab fragment alive while
        // the user switches tabs.
        viewPager.setOffscreenPageLimit(tabTitles.size());
        tabLayout.setViewPager(viewPager, tabTitles);
        tabLayout.setTabLayoutGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        // The tab from the launch parameters is selected after the adapter is set, so its index
        // already exists.
        selectTab(liveParams.getTabName());//选中Tab
        //加入震动
        VibratorManager.instance.hookViews(new View[]{tabLayout});
    }

    /**
     * 视频控制条初始化
     */
    private void initControllers() {
        // Orientation changes stay disabled until playVideo enables them, so the player cannot
        // rotate before a stream exists; position seeking is off for the live stream.
        videoController = new AnchorVideoController(this);
        videoController.setEnableOrientation(false);
        videoController.setAdaptCutout(true);
        videoController.setCanChangePosition(false);
        matchPrepareView = new MatchPrepareView(this);
        matchErrorView = new MatchErrorView(this);
        liveControlView = new AnchorLiveControlView(this);
        // The title view gets the same risk flag that decides the related-videos tab.
        titleView = new AnchorTitleView(this).setFlag(!SpUtil.getBoolean("riskFlag", true));
        backView = new AnchorBackView(this);
        completeView = new AnchorCompleteView(this);
        gestureView = new MatchGestureView(this);
        danmuSettingView = new AnchorDanmuSettingView(this);
        resolutionOptionsView = new ResolutionOptionsView(this);
        resolutionPromptView = new ResolutionPromptView(this);
        watermarkView = new WatermarkView(this);

        anchorAdView = new AnchorAdView(this);
        //分辨率切换
        liveControlView.getResolutionFl().setOnClickListener(this::onResolutionClick);
    }

    private boolean isFlowConfigOn() {
        return SpUtil.getBoolean("flow_config_switch", false);
    }

    /**
     * 监听细节
     */
    @Override
    protected void bindEvent() {
        //获取直播间详情
        liveViewModel.liveDetail.observe(this, this::onDetailResult);
        //加载失败-重新获取详情
        setPageErrorRetryListener(v -> initData());

        // On each page change the selected tab's title is posted on this room's channel; a
        // position beyond the title list posts an empty string.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                String title = "";
                if (tabTitles != null && tabTitles.size() > position) {
                    title = tabTitles.get(position);
                }
                LiveEventBus.get("KEY_LIVE_TAB_CHANGE_EVENT" + liveUUID, String.class).post(DefaultV.orEmpty(title));
            }
        });

        LiveEventBus.get("event_danma" + liveUUID, ChatMsgBody.class).observe(this, this::onDanmaMessage);
        backButton.setOnClickListener(v -> onBackPressed());//返回按钮
        //更多按钮
        titleView.getMoreView().setOnClickListener(this::onMoreClick);
        //返回按钮
        backView.setOnBackClickListener(this::onBackClick);
        //关注按钮
        titleView.getFollowView().setOnClickListener(this::onFollowClick);
        //投屏
        titleView.getShareSreenView().setOnClickListener(new View.OnClickListener() {
            private long lastClickTime;

            @Override
            public void onClick(View v) {
                long now = System.currentTimeMillis();
                if (now - lastClickTime < 800) {
                    return;
                }
                lastClickTime = now;
                exitFullScreen();
                if (titleView.getShareSreenView().isSelected()) {
                    ChoiceDialog dialog = new ChoiceDialog(PlayDetailActivity.this, "关闭投屏?");
                    dialog.setSureOrCancelListener(new ChoiceDialog.SureOrCancelListener() {
                        @Override
                        public void cancel() {
                            dialog.dismiss();
                        }

                        @Override
                        public void sure() {
                            dialog.dismiss();
                            DlnaManager.getInstance().stopPlay();
                        }
                    });
                    dialog.show();
                } else {
                    if (videoView != null) {
                        String url = videoView.getmUrl();
                        showDeviceList(url);
                    }
                }
            }
        });

        //键盘发送按钮事件
        if (inputDialog != null) {
            // Text typed in the input dialog is posted on the event bus for the chat to send.
            inputDialog.setOnTextSendListener(new InputTextMsgDialog.OnTextSendListener() {
                @Override
                public void onTextSend(String msg) {
                    LiveEventBus.get("KEY_LogoKEY_SEND_ANCHOR_MSG-utEvent", String.class).post(msg);
                }
            });
        }

        liveControlView.setOnEmojiBtListener(this::onEmojiClick);
        liveControlView.setOnKeyboardListner(this::dismissKeyboardDialog);
        // Turning to landscape closes the input dialog; turning to portrait leaves it alone.
        liveControlView.setOnScreenOrientationListener(new AnchorLiveControlView.ScreenOrientationChangeListener() {
            @Override
            public void onChange(boolean isPortrait) {
                dismissInputDialogIf(isPortrait);
            }
        });

        //监听在线人数
        liveViewModel.onlineCount.observe(this, this::onOnlineCount);
        //监听视频地址获取结果
        liveViewModel.liveUrl.observe(this, this::onVideoUrl);

        //直播状态变更
        LiveEventBus.get("KEY__LIVE_STATUS__" + liveUUID, Boolean.class).observe(this, this::onLiveStatus);

        //修改直播标题
        LiveEventBus.get("KEY_LIVE_MODIFY_TITLE__" + liveUUID, String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(String title) {
                if (titleView != null && !TextUtils.isEmpty(title)) {
                    titleView.setTitle(title);
                }
            }
        });

        //直播间踢人
        LiveEventBus.get("KEY_LIVE_KICKKOUT_ROOM__" + liveUUID, Boolean.class).observe(this,
                new Observer<Boolean>() {
                    // isKicked is set before finish so the onPause that follows does not open the
                    // floating window.
                    @Override
                    public void onChanged(Boolean aBoolean) {
                        showToastMsgShort("您已被踢出房间");
                        isKicked = true;
                        finish();
                    }
                });
        //分辨率切换
        resolutionOptionsView.setOnDefinitionClickListener(new ResolutionOptionsView.OnDefinitionClickListener() {
            @Override
            public boolean onChangeDefinition(String currentDefinition) {
                boolean isChanged = false;
                if (!LoginManager.isLogin()) {
                    //未登录状态
                    ToastUtils.show("请登录后设置分辨率");
                } else {
                    if (definitionChangeListener != null) {
                        isChanged = definitionChangeListener.onChange(currentDefinition, 1);
                    }
                }
                return isChanged;
            }
        });

        //观看计时
        liveViewModel.watchTime.observe(this, new Observer<LiveDataResult<Long>>() {
            @Override
            public void onChanged(LiveDataResult<Long> result) {
                Long time = result.getData();
                Logan.log("0xLiveTimer", "time=" + time);

                if (time % 30 == 0) {
                    Logan.log("0xLiveTimer", "执行每30秒上报");
                    liveViewModel.reportWatchTime(liveParams.getAnchorId(), time * 1000);//30秒接口
                }

                if (time % 60 == 0) {//60秒轮询在线人数接口
                    if (videoView != null && videoView.getVisibility() == View.VISIBLE) {
                        liveViewModel.loadOnlineCount(roomParams.getRoomId());
                    }
                }
            }
        });

        //退出全屏
        LiveEventBus.get("KEY_LIVE_EXIT_FULL_SCREEN_x" + liveUUID, Integer.class).observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer value) {
                exitFullScreen();
            }
        });

        //登录成功
        LiveEventBus.get("KEY_UserLoginSuccess", UserInfo.class).observe(this, new Observer<UserInfo>() {
            // After login the wealth and fans data are reloaded, and the login-limit manager
            // learns about the login 500 ms later through mainHandler.
            @Override
            public void onChanged(UserInfo user) {
                liveViewModel.loadUserWealth();
                liveViewModel.loadAnchorFans(liveParams.getAnchorId());
                mainHandler.postDelayed(() -> blockHandle(), 500);
            }

            private void blockHandle() {
                if (loginLimitManager != null) {
                    loginLimitManager.setLogin(true);
                }
            }
        });
        // A positive fans result and a successful follow both go back through the follow-change
        // event to onFollowStateChanged, which updates the buttons.
        liveViewModel.isFans.observe(this, this::onFollowChanged);
        liveViewModel.followResult.observe(this, this::onFollowResult);

        FollowState.registerFollowChangeEvent(this, this::onFollowStateChanged);

        //关注浮层显示状态
        attentionManager.setOnDialogShowType(new AttentionLiveManager.OnDialogShowType() {
            @Override
            public void onShowChanged(boolean showType) {
                LiveEventBus.get("KEY_ATTENTION_DIALOG_SHOW", Boolean.class).post(showType);
            }
        });

        attentionManager.addAttentionListener(this::onAttentionClick);
        followLayout.setOnClickListener(this::onFollowLayoutClick);
        //加入震动
        VibratorManager.instance.hookViews(new View[]{followLayout});

        // A change in ad state simply reloads the ad for this anchor; the boolean itself is not
        // read.
        LiveEventBus.get("KEY_LIVE_AD_STATE_CHANGED_X" + liveUUID, Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean enabled) {
                liveViewModel.loadLiveAd(roomParams.getAnchorId());
            }
        });

        // A failed ad load leaves the current ad as it is.
        liveViewModel.liveAd.observe(this, new Observer<LiveDataResult<LiveAd>>() {
            @Override
            public void onChanged(LiveDataResult<LiveAd> result) {
                if (result.isSuccess()) {
                    if (anchorAdView != null) {
                        anchorAdView.setAd(result.getData());
                    }
                }
            }
        });

        //重试上线
        LiveEventBus.get("KEY_LIVE_RE_ONLINE_X" + liveUUID, Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                LiveParams params = new LiveParams();
                params.setAnchorId(liveParams.getAnchorId());
                params.setFlag(131072);
                LiveLauncher.launch(PlayDetailActivity.this, params);
            }
        });

        LiveEventBus.get("KEY_LIVE_RECONTION_ONLINE_X" + liveUUID, Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean value) {
                matchErrorView.replay();
            }
        });

        //投屏
        LiveEventBus.get("key_cast_connect_state", Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isConnected) {
                if (titleView != null && titleView.getShareSreenView() != null) {
                    titleView.getShareSreenView().setSelected(isConnected);
                }
            }
        });

        //有料角标
        LiveEventBus.get("KEY_LIVE_MATERIAL_ANCHOR_STATUS", Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isShow) {
                int index = tabTitles.indexOf("有料");
                if (index != -1) {
                    tabLayout.setBadgeIcon(index, isShow, R.drawable.l7d);
                    tabLayout.setMsgMargin(index, 14f, -7f);
                }
            }
        });

        //显示Gs_Bt页面
        LiveEventBus.get("KEY_GS_BT", BtingRequest.class).observe(this, this::showGsBt);

        //关闭Gs_Bt页面
        LiveEventBus.get("KEY_GS_BT_CLOSE", Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                Fragment fragment = fragmentManager.findFragmentByTag("Gs_Bt");
                if (fragment != null) {
                    fragmentManager.beginTransaction().remove(fragment).commit();
                }
            }
        });
    }

    /**
     * The anchor id is written into the request before the fragment is built; each call adds a new
     * fragment under the tag "Gs_Bt".
     */
    private void showGsBt(BtingRequest request) {
        request.setAnchorId(liveParams.getAnchorId());
        GsBtFragment fragment = GsBtFragment.newInstance(request);
        fragmentManager.beginTransaction().add(R.id.o0f, fragment, "Gs_Bt").commit();
    }

    /**
     * 气泡弹幕
     */
    private void showBubbleDanma(String msg, List urls) {
        if (isFinishing()) {
            return;
        }

        if (urls == null || urls.size() != 3) return;

        if (videoView == null || videoView.getVisibility() != View.VISIBLE) return;
        videoView.addBubbleDanma(msg, (Bitmap) urls.get(0), (Bitmap) urls.get(1), (Bitmap) urls.get(2));
    }

    /**
     * 新消息到达(直播间内的弹幕)
     */
    private void onDanmaMessage(ChatMsgBody msgBody) {
        if (!canPlay) {
            return;
        }

        if (msgBody == null || TextUtils.isEmpty(msgBody.getContent())) {
            return;
        }

        String content = "";
        // Link messages lose their "**" markers; other messages lose "&nbsp;" entities.
        if ("1".equals(msgBody.getIsLink())) {
            content = DefaultV.orEmpty(msgBody.getContent());
            if (content.contains("**")) {
                content = content.replace("**", "");
            }
        } else {
            content = msgBody.getContent();
            if (content.contains("&nbsp;")) {
                content = content.replaceAll("&nbsp;", "");
            }
        }

        if (msgBody.getMsgType() == 0) {
            int color = Color.WHITE;

            String colorStr = msgBody.getContentColor();
            // An empty colour, the three listed dark colours, or a string Color.parseColor rejects
            // all leave the text white.
            if (!TextUtils.isEmpty(colorStr)
                    && !"#32343a".equalsIgnoreCase(colorStr)
                    && !"#ff32343a".equalsIgnoreCase(colorStr)
                    && !"#505B71".equalsIgnoreCase(colorStr)) {
                try {
                    color = Color.parseColor(colorStr);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            if (videoView != null && videoView.getVisibility() == View.VISIBLE) {
                videoView.addDanmu(content, color);
            }
        } else if (msgBody.getMsgType() == 11) {
            // The cleaned text is captured for the callback, which runs once the three bitmaps are
            // loaded.
            final String contentStr = content;
            liveViewModel.loadBitmaps(msgBody.getLeftUrl(), msgBody.getCenterUrl(), msgBody.getRightUrl(),
                    urls -> showBubbleDanma(contentStr, urls));
        }
    }

    /**
     * Only share result type 7 triggers a report for this anchor, and only once the report
     * provider has been created in onMoreClick.
     */
    private void onShareResult(int type) {
        if (type == 7) {
            if (reportProvider != null) {
                reportProvider.report(roomParams.getAnchorUserId(), 4);
            }
        }
    }

    /**
     * 分享
     */
    private void onMoreClick(View v) {
        if (LoginManager.isLogin()) {
            if (shareParams != null) {
                ShareSdkUtils.share(this, shareParams, type -> onShareResult(type));

                if (reportProvider == null) {
                    reportProvider = (IReportProvider) ARouter.getInstance().build("/INFORMATION/ireport_provider").navigation();
                    if (reportProvider != null) {
                        reportProvider.init(getApplication());
                    }
                }
            } else {
                showToastMsgShort("网络异常,请稍后再试！");
            }
        } else {//用户没有登录，跳转登陆
            NavigationUtils.goLogin(this);
        }
    }

    /**
     * 返回按钮
     */
    private void onBackClick(View v) {
        onBackPressed();
    }

    /**
     * 关注和取消关注
     */
    private void onFollowClick(View v) {
        if (!LoginManager.isLogin()) {
            //登录页
            NavigationUtils.goLogin(PlayDetailActivity.this);
        } else {
            if (PCLiveVM.isCurrentUser(roomParams.getAnchorUserId())) {
                //不能关注自己
                return;
            }

            if (v.isSelected()) {
                liveViewModel.cancelFollow(roomParams.getAnchorUserId());
            } else {
                liveViewModel.followAnchor(roomParams.getAnchorUserId());
            }
        }
    }

    /**
     * 关注浮层的关注按钮
     */
    private void onAttentionClick(View v) {
        attentionManager.hide();
        followAnchor();
    }

    /**
     * 关注按钮
     */
    private void onFollowLayoutClick(View v) {
        if (ButtonUtils.isFastClick(v.getId())) {
            return;
        }

        followAnchor();
    }

    /**
     * 表情按钮
     */
    private void onEmojiClick(View v) {
        try {
            if (inputDialog != null) {
                if (inputDialog.isShowing()) {
                    inputDialog.dismiss();
                }
                inputDialog.showInput(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载主播信息结果
     */
    private void onDetailResult(LiveDataResult<LiveDetailEntityV4> result) {
        // Both branches hide the loading page. A failure shows the error page, whose retry
        // listener calls initData, and discards any floating player.
        if (result.isSuccess()) {
            hidePageLoading();
            LiveDetailEntityV4 entity = result.getData();
            applyLiveDetail(entity);
        } else {
            //加载主播信息失败
            hidePageLoading();
            showPageError(result.getMessage());
            PIPManager.getInstance().reset();
        }
    }

    /**
     * Runs from the 100 ms post in applyLiveDetail, with the same detail entity.
     */
    private void loadLive(LiveDetailEntityV4 entity) {
        setupVideo(entity);
    }

    private void onResolutionClick(View v) {
        //分辨率
        resolutionOptionsView.showResolutionOptions(true);
    }

    private void openFloatWindowSettings() {
        FloatWindowManager.getInstance().applyPermission(getContext());
    }

    /**
     * 记录悬浮框提示已显示
     */
    private static void markFloatPromptShown() {
        SpUtil.putBoolean("SP_LIVE_FLOAT_WINDOW_PROMPT", true);
    }

    /**
     * 显示分辨率切换提示
     */
    private void showResolutionPrompt(boolean isShow, String currentDefinition, int from) {
        if (from == 0) {
            if (isShow) {
                if (resolutionPromptView != null) {
                    resolutionPromptView.show(currentDefinition);
                }
            } else if ("自动".equals(currentDefinition)) {
                if (resolutionOptionsView != null) {
                    resolutionOptionsView.showResolutionOptions(false);
                }
            }
        } else if (1 == from) {
            //手动切换
            if (isShow) {
                if (resolutionPromptView != null) {
                    resolutionPromptView.show(currentDefinition);
                }
            } else if ("自动".equals(currentDefinition)) {
                if (resolutionOptionsView != null) {
                    resolutionOptionsView.showResolutionOptions(false);
                }
            }
        } else if (2 == from) {
            //只在切换成功时提示
            if (isShow && resolutionPromptView != null) {
                resolutionPromptView.show(currentDefinition);
            }
        }
    }

    /**
     * 更新关注按钮状态
     */
    private void updateFollowState(boolean isFollow, String anchorUserId) {
        boolean isShowFans = SpUtil.getBoolean("anchor_fans_count_show", false);
        followLayout.setFansCountVisibility(isShowFans);
        followLayout.updateState(isFollow, PCLiveVM.isCurrentUser(anchorUserId));
        if (titleView != null && titleView.getFollowView() != null) {
            titleView.getFollowView().setSelected(isFollow);
        }
    }


    /**
     * Follow events for other users are ignored; the event's follow value then sets both follow
     * buttons.
     */
    private void onFollowStateChanged(FollowState followState) {
        if (followState != null) {
            String anchorUserId = followState.getUserId();
            if (roomParams.getAnchorUserId().equals(anchorUserId)) {
                updateFollowState(followState.isFollow(), followState.getUserId());
            }
        }
    }

    /**
     * 关注结果
     */
    private void onFollowResult(LiveDataResult<Boolean> followResult) {
        if (followResult.isSuccess()) {

            boolean isFollow = followResult.getData();
            if (isFollow) {
                showToastMsgLong("关注成功");
            } else {
                showToastMsgLong("已取消");
            }

            if (isFollow) {
                attentionManager.onFollowed();
            }
            FollowState.postFollowChangeEvent(isFollow, roomParams.getAnchorUserId());
        } else {
            showToastMsgLong(followResult.getMessage());
        }
    }

    /**
     * 是否关注状态变更
     */
    private void onFollowChanged(LiveDataResult<Boolean> isFans) {
        if (isFans.isSuccess()) {
            boolean isFollow = isFans.getData();
            if (isFollow) {
                FollowState.postFollowChangeEvent(true, roomParams.getAnchorUserId());
            }
        }
    }

    /**
     * 在线人数变更
     */
    private void onOnlineCount(LiveDataResult<String> onlineCount) {
        try {
            if (onlineCount == null) {
                return;
            }

            if (!onlineCount.isSuccess()) {
                return;
            }

            if (videoView == null || videoView.getVisibility() != View.VISIBLE) {
                return;
            }

            if (liveControlView == null) return;

            LiveEventBus.get("KEY_Live_OnLine_CountEvent", String.class).post(onlineCount.getData());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 直播地址获取结果
     */
    private void onVideoUrl(LiveDataResult<String> liveUrl) {
        if (liveUrl != null) {
            if (videoManager != null) {
                String url = liveUrl.getData();
                if (!TextUtils.isEmpty(url)) {
                    videoManager.addUrl(url);
                }
                Map<String, String> headers = new HashMap<>();
                headers.put("Referer", DomainCacheManager.getInstance().getMiscUrl());
                playVideo(videoManager.getDefaultUrl(), headers);
            }
        }
    }

    /**
     * 直播状态变更
     */
    private void onLiveStatus(Boolean isAnchorOnLive) {
        try {
            canPlay = isAnchorOnLive;
            if (!canPlay) {
                backButton.setVisibility(View.VISIBLE);
                loginLimitManager.setCanPlay(canPlay);
                liveViewModel.stopTimer();
                if (netSpeedManager != null) {
                    netSpeedManager.stop();
                    netSpeedManager.setSpeedEvent(null);//防止内存泄漏
                }

                if (videoView != null) {
                    exitFullScreen();
                    if (videoController != null) {
                        videoController.setEnableOrientation(false);
                    }
                    videoView.pause();
                    videoView.release();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 键盘按钮
     */
    private void dismissKeyboardDialog(View v) {
        try {
            if (inputDialog != null) {
                if (inputDialog.isShowing()) {
                    inputDialog.dismiss();
                }
                inputDialog.showInput(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * An empty anim URL falls back to a bundled empty page, so the mask for a hidden room always
     * has something to load.
     */
    private void setupVideo(LiveDetailEntityV4 entity) {
        isLiveHidden = "1".equals(entity.getIsHide());//直播隐藏
        animUrl = entity.getAnimUrl();
        animUrl = TextUtils.isEmpty(animUrl) ? "file:///android_asset/empty_page.html" : animUrl;

        String playAddress = entity.getPlayAddr();
        // Robot anchors use the virtual manager. With high video "2" and a vid, playback waits for
        // the vid URL that onVideoUrl receives; otherwise the default URL plays at once with a
        // Referer.
        if ("1".equals(entity.getAnchorDetail().getIsRobot())) {
            videoManager = new VirtualLiveVideoManager();
            videoManager.setPlayAddress(playAddress);

            //有高清视频且vid不为空
            String vid = entity.getVid();
            if ("2".equals(entity.getHasHighVideo()) && !TextUtils.isEmpty(vid)) {
                liveViewModel.loadVidLiveUrl(vid);
            } else {
                Map<String, String> headers = new HashMap<>();
                headers.put("Referer", DomainCacheManager.getInstance().getMiscUrl());
                playVideo(videoManager.getDefaultUrl(), headers);
            }
        } else {
            videoManager = new LiveVideoManager();
            videoManager.setPlayAddress(playAddress);
            String url = "";
            // Logged-out viewers start on "高清" and fall back to "原画质" when it has no URL;
            // logged-in viewers start on "原画质". These streams get no headers.
            if (!LoginManager.isLogin()) {
                //未登录时使用高清
                url = videoManager.getUrl("高清");
                if (TextUtils.isEmpty(url)) {
                    //高清地址为空，则采用原画质
                    url = videoManager.getUrl("原画质");
                }
            } else {
                url = videoManager.getUrl("原画质");
            }
            playVideo(url, null);
        }
    }

    /**
     * 加载直播间详情
     */
    @Override
    protected void initData() {
        showPageLoading();
        liveViewModel.loadLiveDetail(liveParams.getAnchorId());
        if (LoginManager.isLogin()) {
            liveViewModel.loadUserWealth();
        }
    }

    /**
     * 初始化ViewModule
     */
    @Override
    public void initVM() {
        liveViewModel = getViewModel(PCLiveVM.class);
        liveProviders.put(liveUUID, new WeakReference<>(liveProvider));

        roomParams = new LiveRoomParams();

        roomParams.setAnchorId(liveParams.getAnchorId());
        roomParams.setLiveUUID(liveUUID);
        roomParams.setRandomUserId(liveViewModel.getRandomNumber());//随机userId
        roomParams.setScreenWidth(ScreenUtils.getScreenWidth(this));//屏幕宽度
    }

    @Override
    protected void initView() {
        fragmentManager = getSupportFragmentManager();
        inputDialog = new InputTextMsgDialog(this);
        attentionManager = new AttentionLiveManager(mContext, fragmentManager, this);
        loginLimitManager = new LiveLoginLimitManager(this, fragmentManager);
        loginLimitManager.setDefinitionChangeListener(definitionChangeListener);
        netSpeedManager = new LiveNetSpeedManager();
        netSpeedManager.setSpeedEvent(speedListener);
        DlnaManager.getInstance().init();
        DlnaManager.getInstance().addOnConnectListener(dlnaConnectListener);

        videoContainer = (ViewGroup) findViewById(R.id.o0y);
        backButton = findViewById(R.id.o0s);
        placeholderView = (PlaceholderView) findViewById(R.id.hM);
        coverImage = (ImageView) findViewById(R.id.o07);

        tabLayout = findViewById(R.id.o0o);
        followLayout = findViewById(R.id.o09);
        viewPager = findViewById(R.id.zO);
        statusBarView = findViewById(R.id.a);
        initControllers();

        playerContainer = (FrameLayout) findView(R.id.o0u);//播放器Container
        //加入状态栏高度
        ViewGroup.LayoutParams statusBarParams = statusBarView.getLayoutParams();
        statusBarParams.height = getStatusHeight();
        statusBarView.setLayoutParams(statusBarParams);

        //设置16:9的比例
        int videoHeight = (int) (roomParams.getScreenWidth() * 9 / 16f);
        roomParams.setVideoHeight(videoHeight);

        //设置视频容器高度
        ViewGroup.LayoutParams videoParams = videoContainer.getLayoutParams();
        videoParams.height = videoHeight;
        videoContainer.setLayoutParams(videoParams);
        CacheVideoHeightManager.setHeight(videoHeight);//缓存一份

        verticalTextView = findViewById(R.id.o0t);

        stbIdView = findViewById(R.id.o0g);
    }

    /**
     * 主播关注
     */
    protected void followAnchor() {
        if (LoginManager.getUserInfo() == null) {
            //登录页
            LiveDetailsHelper.toLogin(PlayDetailActivity.this);
        } else {
            if (PCLiveVM.isCurrentUser(roomParams.getAnchorUserId())) {
                //不能关注自己
                return;
            }

            liveViewModel.followAnchor(roomParams.getAnchorUserId());
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.o9g;
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholderView;
    }

    @Override
    protected void processClick(View view) {
    }

    @Override
    public void finish() {
        super.finish();
        LiveEventBus.get("KEY_LIVE_ACTIVITY_FINISH__" + liveUUID, String.class).post("");
        if (netSpeedManager != null) {
            netSpeedManager.stop();
            netSpeedManager.setSpeedEvent(null);//防止内存泄漏
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (loginLimitManager != null) {
            loginLimitManager.stop();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (ViewUtils.INSTANCE.isUsable(videoView)) {
            //重新加载视频
            videoView.release();
            if (PIPManager.getInstance().isFloating()) {
                PIPManager.getInstance().closeFloatWindow(false);
                isPipShowing = false;
                videoView = (DanmukuVideoView) PIPManager.getInstance().getPlayer(pipKey);
                videoView.setVideoController(videoController);
                attachView(playerContainer, videoView);
            } else {
                if (videoView != null) {
                    videoView.setVideoController(videoController);
                    attachView(playerContainer, videoView);
                }
            }
            videoView.start();
        }

        if (!LoginManager.isLogin()) {
            //启动登录限制
            if (loginLimitManager != null) {
                loginLimitManager.start();
            }
        }
        ActiveStatusManager.INSTANCE.setActive(true);
        PointManager.getInstance().setWatching(true);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LiveEventBus.get("KEY_LIVE_DETAIL_ORIENTATION_CHANGED_" + liveUUID, Boolean.class)
                .post((newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE));
    }

    @Override
    public void onBackPressed() {
        //短时间内的返回操作不处理
        long nowTime = System.currentTimeMillis();
        if (nowTime > backGuardTime && nowTime - backGuardTime < 600) {
            return;
        }

        if (videoView != null && videoView.isFullScreen()) {
            //退出全屏
            exitFullScreen();
            return;
        }

        // Without float permission and before the prompt has been shown, the first back press
        // shows the prompt instead of leaving. Closing the prompt sets the flag, so the next press
        // leaves.
        if (!SpUtil.getFlag("SP_LIVE_FLOAT_WINDOW_PROMPT")
                && !FloatWindowManager.getInstance().checkPermission(this)) {
            //弹出开启悬浮框提示
            BaseDialogFragment mDialog = new PromptDialog()
                    .setMessage("开启悬浮窗权限可使用\n小屏播放功能")
                    .setSureText("去设置")
                    .setCancelText("我知道了").setOnSureListener(this::openFloatWindowSettings);
            mDialog.setOnDismissListener(() -> {
                markFloatPromptShown();
            });
            mDialog.showDialog(fragmentManager);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        ActiveStatusManager.INSTANCE.setActive(false);
        PointManager.getInstance().setWatching(false);
        if (ViewUtils.INSTANCE.isUsable(videoView)) {
            if (videoController != null && videoView != null && videoView.isFullScreen()) {
                videoController.toggleFullScreen(this);
            }

            if (videoView != null && (!canShowFloatWindow() || videoView.isFullScreen())) {
                videoView.pause();
            }
        }

        if (canShowFloatWindow() && videoView != null && !videoView.isFullScreen()) {
            BaseVideoController mController = new LivePIPController(AppUtils.getApplication());
            mController.disableOrientation();

            LivePIPView livePIPView = new LivePIPView(AppUtils.getApplication());
            livePIPView.setAnchorId(liveParams.getAnchorId());

            mController.addControlComponent(livePIPView);

            videoView.setVideoController(mController);
            videoView.clearDanmuOnScreen();

            PIPManager.getInstance().showFloatWindow(pipKey, videoView);
            isPipShowing = true;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (loginLimitManager != null) {
            loginLimitManager.stop();
        }
        if (videoController != null) {
            videoController.removeAllControlComponent();
        }
        handler.removeCallbacksAndMessages(null);
        mainHandler.removeCallbacksAndMessages(null);
        try {
            attentionManager.release();
            releaseResources();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        DlnaManager.getInstance().release();
    }

    /**
     * The image is cropped to a circle at the given size, with the same placeholder drawable shown
     * while loading and on error.
     */
    protected void loadCircleImage(String url, int targetWidth, int targetHeight, ImageView imageView) {
        RequestOptions headerOptions = RequestOptions.bitmapTransform(new CircleCrop())
                .placeholder(R.drawable.lgl).error(R.drawable.lgl)
                .override(targetWidth, targetHeight);
        ImgLoadUtil.loadWithOptions(mContext, url, imageView, R.drawable.lgl, headerOptions);
    }

    private void dismissInputDialogIf(boolean isPortrait) {
        if (!isPortrait) {
            if (inputDialog != null && inputDialog.isShowing()) {
                inputDialog.dismiss();
            }
        }
    }

    /**
     * An empty or unknown title leaves the page on the current tab.
     */
    private void selectTab(String selectTitle) {
        if (tabTitles == null || TextUtils.isEmpty(selectTitle)) {
            return;
        }
        if (!tabTitles.contains(selectTitle)) {
            return;
        }
        int selectIndex = tabTitles.indexOf(selectTitle);
        if (viewPager != null) {
            viewPager.setCurrentItem(selectIndex);
        }
    }

    /**
     * Set in initView.
     */
    private TextViewVertical verticalTextView;

    /**
     * 更新热度 value
     */
    public void updateHotCount(LiveDetailEntityV4 mHotCount) {

        if (stbIdView != null && roomParams != null) {
            stbIdView.setText("主播ID:" + roomParams.getStb());
        }

        if (videoView != null && videoView.getVisibility() == View.VISIBLE) {
            if (liveControlView != null) {
                try {
                    String countStr = mHotCount.getHotCount();
                    countStr = TextUtils.isEmpty(countStr) ? "0" : countStr;
                    BigDecimal countBigDecimal = new BigDecimal(countStr);

                    if (countBigDecimal.intValue() > 10000) {
                        countBigDecimal = countBigDecimal.divide(new BigDecimal(10000d), 2, BigDecimal.ROUND_HALF_UP);
                        liveControlView.getFollowCountView().setText(countBigDecimal.floatValue() + "万");
                    } else {
                        liveControlView.getFollowCountView().setText("" + (mHotCount.getHotCount() != null ? mHotCount.getHotCount() : "0"));
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }


        }
    }
}
