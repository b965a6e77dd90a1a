/*
 * Plays one video described by a LiveVideoParams extra, with an advertising overlay and an
 * anchor-info fragment below the player. initVM reads the params first, falling back to an empty
 * object. initView builds the ad manager, sizes the status-bar spacer and the 16:9 player, wires
 * the player components and adds the fragment, and it relies on videoParams already being set.
 * loadVideoData fills in the thumbnail and title and starts muted playback unless the league is
 * locked. onNewIntent reruns it with new params, and the lifecycle callbacks pause, resume and
 * release the player.
 */
package com.meltetor.sports.main.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bfw.util.ToastUtils;
import com.dueeeke.videocontroller.NewsVideoController;
import com.dueeeke.videocontroller.component.CompleteView;
import com.dueeeke.videocontroller.component.GestureView;
import com.dueeeke.videocontroller.component.anchor.WatermarkView;
import com.dueeeke.videocontroller.component.news.NewsErrorView;
import com.dueeeke.videocontroller.component.news.NewsPrepareView;
import com.dueeeke.videocontroller.component.news.NewsTitleView;
import com.dueeeke.videocontroller.component.news.NewsVodControlView;
import com.dueeeke.videoplayer.ijk.IjkPlayerFactory;
import com.dueeeke.videoplayer.player.DKVideoView;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.meltetor.sports.base.ScreenUtils;
import com.meltetor.sports.baselib.data.UserInfo;
import com.meltetor.sports.baselib.data.live.data.entity.LiveActivitiesParam;
import com.meltetor.sports.baselib.repository.UserResourceRepository;
import com.meltetor.sports.baselib.utils.DebugUtils;
import com.meltetor.sports.common.base.BaseRefreshActivity;
import com.meltetor.sports.common.manager.levitation.suspension.SuspensionWindow;
import com.meltetor.sports.common.utils.ImgLoadUtil;
import com.meltetor.sports.main.R;
import com.meltetor.sports.main.manager.LiveRoomAdvertisingManager;
import com.meltetor.sports.main.ui.fragment.AnchorInfoNewFragment;
import com.meltetor.sports.main.vm.AdvertisingVM;
import com.meltetor.sports.main.vm.LiveVideoVM;
import com.meltetor.sports.sdty1.data.LiveVideoParams;

/**
 * Registered with ARouter under this path, so the screen can be opened by route as well as through
 * start.
 */
@Route(path = "/LIVE/LiveVideoActivity")
public class ReportUserActivity extends BaseRefreshActivity{

    /**
     * Created in initView; the player state listener, the login event and onDestroy all
     * dereference it, so they need initView to have run.
     */
    private LiveRoomAdvertisingManager advertisingManager;
    private RecyclerView recyclerView;
    private LiveVideoVM liveVideoVM;
    private DKVideoView videoView;
    private NewsTitleView titleView;
    private View statusBarView;
    private NewsVideoController videoController;
    /**
     * Read from the "params" extra in initVM and replaced in onNewIntent; after initVM it is never
     * null.
     */
    private LiveVideoParams videoParams;

    /**
     * Needs videoView, which initView assigns just before calling this; titleView is kept as a
     * field so loadVideoData can set the title later.
     */
    private void initPlayer() {
        videoView.setPlayerFactory(IjkPlayerFactory.create());
        videoController = new NewsVideoController(this);
        CompleteView completeView = new CompleteView(this);
        NewsErrorView errorView = new NewsErrorView(this);
        NewsPrepareView prepareView = new NewsPrepareView(this);
        prepareView.setClickStart();
        titleView = new NewsTitleView(this);
        NewsVodControlView vodControlView = new NewsVodControlView(this);
        vodControlView.setmMuteButtonVisible(false);
        GestureView gestureView = new GestureView(this);
        WatermarkView watermarkView = new WatermarkView(this);
        videoController.addControlComponent(watermarkView, completeView, errorView, prepareView,
                titleView , vodControlView, gestureView);
        videoController.setCanChangePosition(true);
        videoController.setAdaptCutout(true);
        videoController.setEnableOrientation(true);
        videoView.setVideoController(videoController);
        // Only the full-screen state matters here: it switches the ads to full-screen mode and
        // hides the floating window, and any other state reverses both.
        videoView.addOnStateChangeListener(new DKVideoView.OnStateChangeListener() {
            @Override
            public void onPlayerStateChanged(int playerState) {
                // In the full-screen player state the advertising manager is switched to full-screen mode.
                if (DKVideoView.PLAYER_FULL_SCREEN == playerState){
                    advertisingManager.setFullScreen(true);
                }else{
                    advertisingManager.setFullScreen(false);
                }
                // The floating window is hidden in full screen and shown again for every other state.
                if (DKVideoView.PLAYER_FULL_SCREEN == playerState){
                    SuspensionWindow.getInstance().hideIfPermitted(ReportUserActivity.this);
                }else{
                    SuspensionWindow.getInstance().
                            showIfPermitted(ReportUserActivity.this);
                }
            }

            @Override
            public void onPlayStateChanged(int playState) {

            }
        });
    }
    /**
     * Passes the user and anchor ids from videoParams, so it must run after initVM; the fragment
     * is added into the container with a plain add transaction.
     */
    private void addAnchorFragment(){
        FragmentManager fm = getSupportFragmentManager();
        AnchorInfoNewFragment anchorInfoNewFragment = AnchorInfoNewFragment.newInstance(videoParams.getUserId(), videoParams.getAnchorId());
        fm.beginTransaction().add(com.meltetor.sports.main.R.id.fI, anchorInfoNewFragment).commit();
    }

    @Override
    public int getLayoutId() {
        return com.meltetor.sports.main.R.layout.o9t;
    }

    @Override
    protected void processClick(View view) {

    }
    private String toAbsoluteUrl(String url){
        if ( ! url.startsWith("http://") && ! url.startsWith("https://")){
            if(DebugUtils.isReleaseEnv()){
                url = "https:" + url;
            }else{
                url = "http:" + url;
            }

        }
        return  url;
    }

    /**
     * The "params" key must match the one read back by initVM and onNewIntent.
     */
    public static void start(Context context, LiveVideoParams videoParams){
        context.startActivity(new Intent(context, ReportUserActivity.class)
                .putExtra("params" , videoParams));
    }

    /**
     * All failures inside are caught and printed, so a bad params object leaves the screen without
     * playback instead of crashing it.
     */
    private void loadVideoData(){
        try{
            if(videoParams == null){
                ToastUtils.show("暂未找到视频地址");
            }
            if(!TextUtils.isEmpty(videoParams.getThumbUrl()))
            {
                try
                {
                    // The thumbnail view is looked up inside the controller's components; its own
                    // try block keeps a failed lookup or load from stopping the title and playback
                    // steps.
                    ImageView thumbImageView = videoController.findViewById(R.id.oBj);
                    ImgLoadUtil.load(this ,
                            videoParams.getThumbUrl() , thumbImageView);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            if(titleView != null){
                titleView.setTitle(videoParams.getTitle());
            }
            // A locked league skips playback entirely, while the thumbnail and title set above
            // stay visible.
            boolean isLock = UserResourceRepository.isLocked(String.valueOf(videoParams.getLeagueId()));
            if(!TextUtils.isEmpty(videoParams.getPlayUrl()) &&  ! isLock){
                //当地址非 （https|http）开头按自动补全
                String videoUrl = "";
                // RTMP addresses are passed through unchanged; any other address goes through
                // toAbsoluteUrl to gain a scheme.
                if( ! videoParams.getPlayUrl().startsWith("rtmp://")){
                    videoUrl = toAbsoluteUrl(videoParams.getPlayUrl());
                }else{
                    videoUrl = videoParams.getPlayUrl();
                }
                // Releasing first lets a call from onNewIntent replace the stream that is already
                // playing.
                videoView.release();
                videoView.setUrl(videoUrl);
                // Playback always starts muted.
                videoView.setMute(true);
                videoView.start();
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public void initVM() {
        // Falls back to an empty LiveVideoParams so that initView and loadVideoData never
        // dereference null.
        Intent intent = getIntent();
        if(intent != null){
            videoParams = (LiveVideoParams) intent.getSerializableExtra("params");
        }
        if(videoParams == null){
            videoParams = new LiveVideoParams();
        }
        this.liveVideoVM = getViewModel(LiveVideoVM.class);

    }

    @Override
    protected void initData() {
        loadVideoData();
    }

    @Override
    protected int getStatusBarColor() {
        return com.meltetor.sports.main.R.color.black;
    }

    @Override
    protected void initView() {
        // The ad request is scoped to the anchor of this video.
        LiveActivitiesParam advertisingParam = new LiveActivitiesParam();
        advertisingParam.setAnchorId(videoParams.getAnchorId());
        AdvertisingVM advertisingVM = getViewModel(AdvertisingVM.class);

        advertisingManager = new LiveRoomAdvertisingManager(this ,
                advertisingVM , (RelativeLayout) findView(com.meltetor.sports.main.R.id.oIm) , advertisingParam
                , null);
        recyclerView = findView(com.meltetor.sports.main.R.id.oIw);

        statusBarView = findViewById(com.meltetor.sports.main.R.id.a);
        videoView = findViewById(com.meltetor.sports.main.R.id.oIb);
        // Sizes the spacer view to the status-bar height so the content starts below the bar.
        int statusHeight = getStatusHeight();
        ViewGroup.LayoutParams topLayoutParams = statusBarView.getLayoutParams();
        topLayoutParams.height = statusHeight;
        statusBarView.setLayoutParams(topLayoutParams);
        ViewGroup.LayoutParams layoutParams = videoView.getLayoutParams();
        // Height is 9/16 of the screen width, truncated to an int; a 1080 px wide screen gives 607
        // px.
        layoutParams.height = (int) (ScreenUtils.getScreenWidth() * 9.0f / 16.0f);
        videoView.setLayoutParams(layoutParams);
        // Player setup comes after videoView is found and sized, and the fragment is added last.
        initPlayer();
        addAnchorFragment();

    }

    @Override
    protected boolean getStatusBarDarkFont() {
        return false;
    }

    @Override
    protected void bindEvent() {
        // Observing with this activity as lifecycle owner ties the subscription to the screen;
        // each login success reloads the ads.
        LiveEventBus.get("KEY_UserLoginSuccess", UserInfo.class)
                .observe(this, new Observer<UserInfo>() {
                    @Override
                    public void onChanged(UserInfo userInfo) {
                        advertisingManager.refresh(true);
                    }
                });
    }
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // An intent without params keeps the current video playing; only a non-null params object
        // replaces it and reloads.
        if(intent != null){
            LiveVideoParams videoParams = (LiveVideoParams) intent.getSerializableExtra("params");
            if(videoParams != null){
                this.videoParams = videoParams;
                loadVideoData();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The null check covers callbacks that arrive before initView has assigned the view.
        if(videoView != null){
            videoView.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(videoView != null){
            videoView.resume();
        }
    }
    @Override
    protected void onDestroy() {
        // The player is released before the ad manager and before the superclass teardown.
        if(videoView != null){
            videoView.release();
        }
        advertisingManager.release();
        super.onDestroy();
    }
}
