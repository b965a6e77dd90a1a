/*
 * Drives inline video playback on a DKVideoView. setup attaches an Ijk player factory and a
 * NewsVideoController that carries its control components. loadVideo, play and startPlayback then
 * give that view a URL, a cover image and a title. setup must run first, because the other methods
 * read the view, controller and title view it stores. Exceptions in each step are caught and
 * printed rather than thrown, and pause, resume and release do nothing while no view is set.
 */
package com.meltetor.sports.sdty1.ui.community.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bfw.util.ToastUtils;
import com.dueeeke.videocontroller.NewsVideoController;
import com.dueeeke.videocontroller.component.CompleteView;
import com.dueeeke.videocontroller.component.GestureView;
import com.dueeeke.videocontroller.component.news.NewsErrorView;
import com.dueeeke.videocontroller.component.news.NewsPrepareView;
import com.dueeeke.videocontroller.component.news.NewsTitleView;
import com.dueeeke.videocontroller.component.news.NewsVodControlView;
import com.dueeeke.videoplayer.ijk.IjkPlayerFactory;
import com.dueeeke.videoplayer.player.DKVideoView;
import com.meltetor.sports.baselib.utils.AppUtils;
import com.meltetor.sports.common.utils.ImgLoadUtil;
import com.meltetor.sports.sdty1.R;

public class PlayPresenter {

    private DKVideoView videoView;
    private Context context;
    private NewsVideoController controller;
    private NewsTitleView titleView;

    /**
     * isHintBackWhenPortrait goes to the title view's setPortratHintBack. Everything runs in one
     * try block, so an exception part way leaves later fields, such as titleView, unset.
     */
    public void setup(Context context, DKVideoView dkPlayer, boolean isHintBackWhenPortrait){
        try {
            this.videoView = dkPlayer;
            this.context = context;
            videoView.setPlayerFactory(IjkPlayerFactory.create());

            controller = new NewsVideoController(context);
            CompleteView completeView = new CompleteView(context);
            NewsErrorView errorView = new NewsErrorView(context);
            NewsPrepareView prepareView = new NewsPrepareView(context);
            prepareView.setClickStart(); //点击开始播放
            titleView = new NewsTitleView(context);
            titleView.setPortratHintBack(isHintBackWhenPortrait);
            NewsVodControlView vodControlView = new NewsVodControlView(context);
            vodControlView.setmMuteButtonVisible(false);
            GestureView gestureView = new GestureView(context);

            controller.addControlComponent(completeView, errorView, prepareView, titleView, vodControlView, gestureView);


            controller.setCanChangePosition(true); //可拖动位置
            controller.setAdaptCutout(true); //适配刘海屏

            controller.setEnableOrientation(true); //是否跟随系统方向旋转

            videoView.setVideoController(controller);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void loadVideo(String videoUrl, String coverImgUrl, String title)
    {
        try{
            // A null or empty URL shows a resource toast and returns before the cover, title or
            // player are touched, so any current video is left as it was.
            if (TextUtils.isEmpty(videoUrl)){
                ToastUtils.show(AppUtils.getStringById(R.string.m8));
                return;
            }
            if (!TextUtils.isEmpty(coverImgUrl)){

                // The cover lookup has its own try, so a missing image view or a null controller
                // only skips the cover while the title and URL steps still run.
                try{
                    ImageView imageView = (ImageView) controller.findViewById(R.id.oBj);
                     ImgLoadUtil.loadWithAltPlaceholder(context, coverImgUrl, imageView);
                }catch(Exception e){
                    e.printStackTrace();
                }
            }

            if (titleView!=null)
                titleView.setTitle(title==null ? "":title);

            // Releasing first stops whatever the view was playing before the new URL is assigned;
            // starting playback is left to startPlayback or play.
            videoView.release();
            videoView.setUrl(videoUrl);
        }
        catch(Exception e){
            e.printStackTrace();
        }
    }

    public void release(){
        if (videoView!=null)
            videoView.release();
    }
    public void pause () {
        if (videoView!=null)
            videoView.pause();
    }
    public void resume () {
        if (videoView!=null)
            videoView.resume();
    }

    public void startPlayback() {
        try{
             // Playback always starts muted.
             videoView.setMute(true);
             videoView.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void play(String videoUrl, String coverImgUrl, String title){
        loadVideo(videoUrl, coverImgUrl, title );
        // loadVideo returns quietly on an empty URL, so the same check is repeated here to avoid
        // starting a player that has no source.
        if (TextUtils.isEmpty(videoUrl))
            return;
        startPlayback();
    }
}
