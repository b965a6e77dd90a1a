/*
 * Shows a vertical, page-at-a-time feed of short videos in which each selected page plays its own
 * video on a loop. The feed is filled either from a list handed over through MicroVideoParams or
 * from microVideoVM.refresh(), and more items are appended through loadMore() when the last page
 * is selected. The pager's callbacks, the adapter's child clicks and a gesture detector all act on
 * the shared currentPosition, currentVideo and videoView. initView depends on the view models made
 * in initVM, and initData can show a passed list only after bindEvent has set refreshObserver.
 */
package com.meltetor.sports.micro_video.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bfw.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dueeeke.videocontroller.MicroVideoController;
import com.dueeeke.videocontroller.component.micro.video.MicroVideoVodControlView;
import com.dueeeke.videoplayer.controller.ControlWrapper;
import com.dueeeke.videoplayer.controller.IControlComponent;
import com.dueeeke.videoplayer.player.DKVideoView;
import com.gyf.immersionbar.ImmersionBar;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.meltetor.sports.baselib.utils.StringParser;
import com.meltetor.sports.common.base.BaseRefreshActivity;
import com.meltetor.sports.common.base.LifecycleHandler;
import com.meltetor.sports.common.callback.LifecycleCallback;
import com.meltetor.sports.common.callback.LifecycleDownloadCallback;
import com.meltetor.sports.common.data.bean.FollowState;
import com.meltetor.sports.common.livedata.LiveDataResult;
import com.meltetor.sports.common.sharesdk.MicroVideoShareDialog;
import com.meltetor.sports.common.sharesdk.ShareSdkParamBean;
import com.meltetor.sports.common.sharesdk.ShareSdkUtils;
import com.meltetor.sports.common.statusbar.StatusBarUtils;
import com.meltetor.sports.common.utils.SpUtil;
import com.meltetor.sports.common.widget.FollowLayout;
import com.meltetor.sports.micro_video.adapter.MicroVideoAdapter;
import com.meltetor.sports.micro_video.bean.MicroVideo;
import com.meltetor.sports.micro_video.cache.PreloadManager;
import com.meltetor.sports.micro_video.presenter.MicroVideoVM;
import com.meltetor.sports.micro_video.util.MicroVideoParams;
import com.meltetor.sports.micro_video.util.SoftKeyBoardListener;
import com.meltetor.sports.micro_video.widget.LoveAnimationView;
import com.meltetor.sports.micro_video.widget.OnViewPagerListener;
import com.meltetor.sports.micro_video.widget.PagerLayoutManager;
import com.meltetor.sports.routerApi.IReportProvider;
import com.meltetor.sports.sdty1.R;
import com.meltetor.sports.sdty1.ui.home.utils.NavigateToDetailUtil;
import com.meltetor.sports.sdty1.ui.home.vm.CommentVM;
import com.meltetor.sports.sdty1.ui.home.widget.DeleteMicroVideoDialog;
import com.meltetor.sports.sdty1.ui.home.widget.MicroVideoSaveDialog;
import com.meltetor.sports.sdty1.ui.microvideo.CommentHelper;
import com.meltetor.sports.sdty1.ui.personal.view.AccResetPwActivity;
import com.meltetor.sports.sdty1.utils.StringUtils;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

import rxhttp.wrapper.entity.Progress;

/**
 * 动态视频页面
 */
@Route(path = "/INFORMATION/UserVedioDetail")
public class HelpFeedbackActivity extends BaseRefreshActivity {

    /**
     * Comment view model, handed the CommentHelper in initView so the comment dialogs opened from
     * showComments can use it.
     */
    private CommentVM commentVM;
    private LinearLayout backLayout;
    private RecyclerView recyclerView;
    private PagerLayoutManager pagerLayoutManager;
    private MicroVideoVM microVideoVM;
    private MicroVideoAdapter videoAdapter;
    /**
     * Backing list handed to the adapter in initVideoList; refresh and load-more results are
     * appended to it before the adapter is notified.
     */
    private List<MicroVideo> videoList = new ArrayList<>();
    /**
     * Index of the page last selected through onPageSelected; like, follow, comment-count and
     * share-count updates all target this index.
     */
    private int currentPosition = 0;
    /**
     * Player of the selected page, reassigned by each playVideo call and used by tap pause/resume
     * and the lifecycle callbacks, so it stays null until a page has been played.
     */
    private DKVideoView videoView;
    private OnViewPagerListener pageListener;
    private RelativeLayout commentLayout;
    private ProgressBar progressBar;
    private LoveAnimationView loveAnimationView;
    private RelativeLayout guideLayout;
    private ImageView guideImage;
    private TextView guideText;
    private SoftKeyBoardListener softKeyBoardListener;
    private IReportProvider reportProvider;
    private CommentHelper commentHelper;
    private PreloadManager preloadManager;
    private boolean pendingFirstPlay = true;
    private ShareSdkParamBean shareParam = new ShareSdkParamBean("", "", "", "", "");
    /**
     * Item of videoList at currentPosition, set in playVideo; changes made to it (favorite flag,
     * comment and share counts) land on that list element.
     */
    private MicroVideo currentVideo = new MicroVideo();
    /**
     * Measured RecyclerView height; -1 until a posted runnable reads it after layout, and a
     * positive value lets scrollToPositionWhenReady select a page at once.
     */
    private int viewHeight = -1;
    /**
     * Runs the delayed page reselection after a video is deleted.
     */
    private LifecycleHandler handler = new LifecycleHandler(this);
    private GestureDetector gestureDetector;
    private Observer<LiveDataResult<List<MicroVideo>>> refreshObserver;

    private boolean pageScrolled = false;

    /**
     * 是否已经选中过页面，第一次选中时不释放播放器
     */
    private boolean hasPageChanged = false;

    /**
     * Does nothing for a null owner or an owner that is neither an Activity nor a Fragment. The
     * result comes back to the caller under requestCode.
     */
    public static void launch(LifecycleOwner lifecycleOwner, Map<String, String> params, int requestCode) {
        if (lifecycleOwner == null) return;

        if (lifecycleOwner instanceof Activity) {
            Intent intent = new Intent((Context) lifecycleOwner, HelpFeedbackActivity.class);
            // The map is passed as a Serializable extra and read back under the same "params" key
            // in initVM, so it must be Serializable (a HashMap is) or the cast throws.
            intent.putExtra("params", (Serializable) params);
            ((Activity) lifecycleOwner).startActivityForResult(intent, requestCode);
        } else if (lifecycleOwner instanceof Fragment) {
            Intent intent = new Intent(((Fragment) lifecycleOwner).getActivity(), HelpFeedbackActivity.class);
            intent.putExtra("params", (Serializable) params);
            ((Fragment) lifecycleOwner).startActivityForResult(intent, requestCode);
        }
    }

    /**
     * Wires the adapter, the paging layout manager with its preload manager, the page callbacks
     * and the child click routing. gestureDetector must already exist, which is why initView calls
     * initGestureDetector first.
     */
    private void initVideoList() {
        videoAdapter = new MicroVideoAdapter(videoList);
        recyclerView.setAdapter(videoAdapter);

        preloadManager = PreloadManager.getInstance(this);

        pagerLayoutManager = new PagerLayoutManager(this, OrientationHelper.VERTICAL);

        pagerLayoutManager.setPreloadManager(preloadManager);
        recyclerView.setLayoutManager(pagerLayoutManager);

        pageListener = new OnViewPagerListener() {
            @Override
            public void onPageRelease(boolean isNext, int position, View itemView) {
                // The first release callback is skipped and only flips the flag; every later one
                // releases the player inside the page that is leaving.
                if (hasPageChanged) {
                    DKVideoView videoView = itemView.findViewById(R.id.oIb);
                    if (videoView != null) {
                        videoView.release();
                    }
                }
                hasPageChanged = true;
            }
            @Override
            public void onPageSelected(int position, boolean isBottom, View itemView) {
                // currentPosition must be set before playVideo, because playVideo reads the video
                // to play from videoList at this index.
                currentPosition = position;
                //1)滚动的时候清空进度条
                progressBar.setProgress(0);
                // isBottom becomes playVideo's isLoaded flag, so selecting the last page triggers
                // loadMore.
                playVideo(itemView, isBottom);
            }

            @Override
            public void onPageInit(View itemView) {
                if (!pageScrolled) {
                    pageScrolled = true;
                }
            }
        };
        pagerLayoutManager.setOnViewPagerListener(pageListener);

        videoAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int id = view.getId();
                // Two view ids open the author's page and two open the share dialog; the like and
                // follow handlers receive the clicked position.
                if (id == R.id.lX9 || id == R.id.oTg) {
                    openUserProfile();
                } else if (id == R.id.oXy) {
                    toggleLike(view, position);
                } else if (id == R.id.o80) {
                    //评论
                    showComments(false);
                } else if (id == R.id.o82 || id == R.id.f8m) {
                    //点击分享
                    showShareDialog();
                } else if (id == R.id.e7j) {
                    //点击关注
                    toggleFollow(view, position);
                }
            }
        });

        // Hands the detector to the adapter so touches on the item views reach the double-tap,
        // single-tap and fling handling.
        videoAdapter.setGestureDetector(gestureDetector);
    }

    /**
     * 关注状态发生变化
     */
    private void updateFollowState(FollowState event) {
        if (event != null) {
            // The change is applied to the video at currentPosition, both to its user's attention
            // status and to the follow view of that page if it is currently laid out.
            boolean isFollow = event.isFollow();

            //更新videoList数据
            MicroVideo microVideo = videoAdapter.getData().get(currentPosition);
            if (microVideo != null) {
                microVideo.getUser().setAttentionStatus(isFollow);
            }

            // getViewByPosition returns null when the item view is not laid out, so only the model
            // is updated in that case.
            FollowLayout followLayout = (FollowLayout) videoAdapter.getViewByPosition(recyclerView, currentPosition, R.id.e7j);
            if (followLayout != null) {
                followLayout.setSelected(isFollow);
            }
        }
    }

    /**
     * 点赞、取消点赞
     */
    private void toggleLike(final View view, final int position) {
        // Without a login the user is sent to the login screen and no request is made.
        if (NavigateToDetailUtil.isLogin()) {
            MicroVideo microVideo = videoAdapter.getData().get(position);
            String id = microVideo.getId();
            // The like state and count are captured before the request, and the success handler
            // flips from these captured values rather than from the current model.
            final boolean isLike = microVideo.isLike();

            final String likeCount = microVideo.getLikeCount();
            final ImageView likeIcon = (ImageView) videoAdapter.getViewByPosition(recyclerView, position, R.id.oXy);
            final TextView likeCountView = (TextView) videoAdapter.getViewByPosition(recyclerView, position, R.id.fPj);

            // The clicked view stays disabled until either callback re-enables it, which blocks a
            // second request while one is pending.
            view.setEnabled(false);

            microVideoVM.like(id, isLike, new LifecycleCallback<String>(HelpFeedbackActivity.this) {
                @Override
                public void onSuccess(String msg) {
                    if (likeIcon != null) {
                        likeIcon.setSelected(!isLike);
                    }
                    if (likeCountView != null) {
                        // The count goes up by one for a new like and down by one for an unlike;
                        // for example "12" with isLike false shows 13, and "1" with isLike true
                        // gives 0.
                        int likeCountInt = StringParser.toInt(likeCount);
                        int result;
                        if (!isLike) {
                            result = likeCountInt + 1;
                        } else {
                            result = likeCountInt - 1;
                        }
                        // A result of zero or less shows a fixed placeholder string instead of the
                        // number.
                        if (result > 0) {
                            likeCountView.setText(StringUtils.formatCount(String.valueOf(result)));
                        } else {
                            likeCountView.setText(getString(R.string.xm));
                        }
                        microVideo.setLike(!isLike);
                        microVideo.setLikeCount(String.valueOf(result));
                    }
                    view.setEnabled(true);
                }

                @Override
                public void onFailed(int code, String msg) {
                    ToastUtils.show(msg);
                    view.setEnabled(true);
                }
            });
        } else {
            NavigateToDetailUtil.toLogin(((Activity) mContext));
        }
    }

    /**
     * Selecting a page needs the list's real height, so before the first measurement the selection
     * is deferred until after layout.
     */
    private void scrollToPositionWhenReady(final RecyclerView recyclerView, final int position) {
        if (viewHeight > 0) {
            selectPage(recyclerView, position);
        } else {
            // The runnable records the height in viewHeight so later calls go straight to
            // selectPage.
            this.recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    viewHeight = HelpFeedbackActivity.this.recyclerView.getHeight();
                    selectPage(recyclerView, position);
                }
            });
        }
    }

    /**
     * Called for every newly selected page. It attaches a fresh controller to that page's player,
     * starts the current video, reports a play and, on the last page, asks for more items.
     */
    private void playVideo(View itemView, boolean isLoaded) {
        if (itemView != null) {
            //播放视频
            videoView = itemView.findViewById(R.id.oIb);

            // Orientation handling is off and the stock control view hides its bottom progress,
            // since the activity's own progressBar shows progress.
            final MicroVideoController controller = new MicroVideoController(HelpFeedbackActivity.this);
            controller.setEnableOrientation(false);

            final MicroVideoVodControlView controlView = new MicroVideoVodControlView(HelpFeedbackActivity.this);
            controlView.showBottomProgress(false);
            controller.addControlComponent(controlView);

            // Extra controller component with no view of its own; it exists only to loop playback
            // and to drive progressBar.
            controller.addControlComponent(new IControlComponent() {
                @Override
                public void attach(@NonNull ControlWrapper controlWrapper) {
                }

                @Override
                public View getView() {
                    return null;
                }

                @Override
                public void show(Animation showAnim) {
                }

                @Override
                public void hide(Animation hideAnim) {
                }

                @Override
                public void onPlayStateChanged(int playState) {
                    //播放完成后循环播放
                    if (playState == DKVideoView.STATE_PLAYBACK_COMPLETED) {
                        // On completion the same video is replayed, so each page loops until it is
                        // released.
                        videoView.replay(true);
                    }
                }

                @Override
                public void onPlayerStateChanged(int playerState) {

                }

                @Override
                public void onLockStateChanged(boolean isLocked) {

                }

                @Override
                public void setProgress(int duration, int position) {
                    // Progress is position over duration scaled to the bar's max; with duration
                    // 20000, position 5000 and max 1000 the bar shows 250. A zero duration leaves
                    // the main progress unchanged.
                    if (duration > 0) {
                        //设置当前进度
                        int currentProgress = (int) (position * 1.0 / duration * progressBar.getMax());
                        progressBar.setProgress(currentProgress);
                    }
                    //设置缓存进度
                    int percent = videoView.getBufferedPercentage();
                    // At 95 percent or more the secondary bar is filled to max; below that the
                    // percentage is multiplied by ten, so 40 percent becomes 400.
                    if (percent >= 95) { //解决缓存进度不能100%问题
                        progressBar.setSecondaryProgress(progressBar.getMax());
                    } else {
                        progressBar.setSecondaryProgress(percent * 10);
                    }
                }

                @Override
                public void adjustView(int duration, int extra) {

                }
            }, true);
            videoView.setVideoController(controller);

            // The played video is taken from currentPosition, not from itemView, so the two must
            // refer to the same page.
            currentVideo = videoList.get(currentPosition);
            // The URL is given to the preload manager before the player is pointed at the same URL
            // and started.
            preloadManager.preload(currentVideo.getPlayUrl());
            videoView.setUrl(currentVideo.getPlayUrl());
            videoView.start();

            // The play-count report's outcome is ignored either way.
            microVideoVM.addPlayCount(currentVideo.getId(), new LifecycleCallback<String>(HelpFeedbackActivity.this) {
                @Override
                public void onSuccess(String msg) {
                }

                @Override
                public void onFailed(int code, String msg) {
                }
            });

            //播放到最后一页，请求加载更多数据
            if (isLoaded) {
                // isLoaded is true when the selected page is the last one in the list.
                microVideoVM.loadMore();
            }
        }
    }

    /**
     * 评论数监听
     */
    private void observeCommentCount() {
        // Each count posted on this bus key updates the comment count of the page at
        // currentPosition.
        LiveEventBus.get("KEY_MICVIDEO_COMMENT_COUNT", Integer.class).observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                // A positive count is shown formatted; zero or less shows a fixed placeholder
                // string.
                TextView tvCommemtCount = (TextView) videoAdapter.getViewByPosition(recyclerView, currentPosition, R.id.h75);
                if (tvCommemtCount != null) {
                    if (integer > 0) {
                        tvCommemtCount.setText(StringUtils.formatCount(String.valueOf(integer)));
                    } else {
                        tvCommemtCount.setText(getString(R.string.yf));
                    }
                }
                // The count is written back to currentVideo even when the view is absent, so the
                // next showComments call passes the new value.
                currentVideo.setCommentCount(String.valueOf(integer));
            }
        });
    }

    /**
     * 显示当前评论
     */
    private void showComments(boolean withSoftKey) {
        // false opens the comment list dialog (comment icon click); true opens the input dialog
        // directly (comment bar click). Both need a login and otherwise go to the login screen.
        if (!withSoftKey) {
            if (NavigateToDetailUtil.isLogin()) {
                // An empty count is treated as 0; a non-numeric count makes Integer.parseInt
                // throw.
                int count = TextUtils.isEmpty(currentVideo.getCommentCount()) ? 0 : Integer.parseInt(currentVideo.getCommentCount());
                commentHelper.setData(currentVideo.getId(), count, commentVM);
                commentHelper.showCommentDialog();
            } else {
                NavigateToDetailUtil.toLogin(HelpFeedbackActivity.this);
            }
        } else {
            if (NavigateToDetailUtil.isLogin()) {
                int count = TextUtils.isEmpty(currentVideo.getCommentCount()) ? 0 : Integer.parseInt(currentVideo.getCommentCount());
                commentHelper.setData(currentVideo.getId(), count, commentVM);
                commentHelper.showInputDialog();
            } else {
                NavigateToDetailUtil.toLogin(HelpFeedbackActivity.this);
            }
        }
    }

    private void showDeleteDialog(final String id) {
        // The dialog is built once and reused.
        if (deleteDialog == null) {
            deleteDialog = new DeleteMicroVideoDialog(
                    HelpFeedbackActivity.this, "", getString(R.string.yw));
        }
        // The listener is replaced on every call, so sure() always deletes the id passed to the
        // latest call.
        deleteDialog.setSureOrCancelListener(new DeleteMicroVideoDialog.SureOrCancelListener() {
            @Override
            public void cancel() {
                deleteDialog.dismiss();
            }

            @Override
            public void sure() {
                deleteDialog.dismiss();
                microVideoVM.deleteVideo(id, new LifecycleCallback<String>(HelpFeedbackActivity.this) {
                    @Override
                    public void onSuccess(String msg) {
                        ToastUtils.show(msg);
                        // Only a successful delete removes the page; a failure just shows the
                        // server message.
                        removeCurrentVideo();
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        ToastUtils.show(msg);
                    }
                });
            }
        });
        deleteDialog.show();
    }

    /**
     * 删除当前视频
     */
    private void removeCurrentVideo() {
        // Deleting the only video closes the page instead of leaving an empty feed.
        if (videoList.size() == 1) {
            //1)删除当前视频后，退出界面
            finish();
        } else {
            try {
                // For the last position the previous item becomes current; for example with 5
                // items and current index 4, the item is removed and index 3 is reselected, which
                // is now the last item, so loadMore also runs.
                if (currentPosition == videoList.size() - 1) { //当前是最后一个位置
                    videoAdapter.remove(currentPosition);

                    final int position = currentPosition;
                    // The reselection waits 500 ms so the item view is looked up after the removal
                    // has reached the layout.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                //点击上一个
                                View itemView = videoAdapter.getViewByPosition(recyclerView, position - 1, R.id.h4f);
                                if (itemView != null) {
                                    if (pageListener != null) {
                                        pageListener.onPageSelected(position - 1, position - 1 == videoAdapter.getData().size() - 1, itemView);
                                    }
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    }, 500);
                } else {
                    //2)非最后一个条目，播放下一个
                    videoAdapter.remove(currentPosition);
                    // When the removed item is not last, the following item shifts into the same
                    // index, so that index is selected again after the delay.
                    final int position = currentPosition;
                    // isBottom is compared against the data size after removal.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                //点击下一个
                                View itemView = videoAdapter.getViewByPosition(recyclerView, position, R.id.h4f);
                                if (itemView != null) {
                                    if (pageListener != null) {
                                        pageListener.onPageSelected(position, position == videoAdapter.getData().size() - 1, itemView);
                                    }
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    }, 500);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    //保存对话框
    private MicroVideoSaveDialog saveDialog = null;

    /**
     * Does nothing when the dialog was never made or is already hidden.
     */
    private void dismissSaveDialog() {
        if (saveDialog != null && saveDialog.isShowing()) {
            saveDialog.dismiss();
        }
    }

    /**
     * Scrolls to a page and fires the selection callback for it directly, releasing the current
     * page first when moving to a different one. An empty list or an out-of-range position leaves
     * everything unchanged.
     */
    private void selectPage(RecyclerView recyclerView, int position) {
        try {
            List<MicroVideo> list = videoAdapter.getData();
            if (list != null) {
                if (list.isEmpty()) return;
                //若需要滚动的条目数不存在或越界，则直接忽略
                if (position >= 0 && position < list.size()) {
                    if (position == currentPosition) {
                        // The scroll distance is one list height per item, measured from the top;
                        // with a height of 1800 px and position 3 it scrolls 5400 px. This assumes
                        // each page fills the list height.
                        recyclerView.scrollBy(0, recyclerView.getHeight() * position);

                        final View itemView = videoAdapter.getViewByPosition(recyclerView, position, R.id.h4f);
                        if (itemView != null) {
                            if (pageListener != null) {
                                pageListener.onPageSelected(position, position == list.size() - 1, itemView);
                            }
                        }
                    } else {
                        // The current page is released only when currentPosition is above zero and
                        // still inside the list.
                        if (currentPosition > 0 && currentPosition < list.size()) {
                            final View itemView = videoAdapter.getViewByPosition(recyclerView, currentPosition, R.id.h4f);
                            if (itemView != null) {
                                if (pageListener != null) {
                                    pageListener.onPageRelease(false, currentPosition, itemView);
                                }
                            }
                        }
                        // Any exception in the lookup or scroll is printed and swallowed.
                        recyclerView.scrollBy(0, recyclerView.getHeight() * position);

                        final View itemView = videoAdapter.getViewByPosition(recyclerView, position, R.id.h4f);
                        if (itemView != null) {
                            if (pageListener != null) {
                                pageListener.onPageSelected(position, position == list.size() - 1, itemView);
                            }
                        }
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * True only when both storage permissions are granted.
     */
    private boolean hasPermissions() {
        return EasyPermissions.hasPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /**
     * URL waiting to be saved; set before permissions are requested so saveImage can pick it up
     * afterwards.
     */
    String pendingSaveUrl = "";

    /**
     * EasyPermissions calls this once the permissions requested under code 1204 are granted, so
     * the code must match the one passed in showShareDialog; an empty pending URL does nothing.
     */
    @AfterPermissionGranted(1204)
    protected void saveImage() {
        if (!TextUtils.isEmpty(pendingSaveUrl)) {
            downloadVideo(pendingSaveUrl);
        }
    }

    /**
     * 下载短视频文件
     */
    private void downloadVideo(final String url) {
        // The saved local path of each video is stored in SpUtil under its play URL, so a second
        // save of the same URL can be skipped.
        final String cacheVideoPath = SpUtil.getString(url, "");
        if (!TextUtils.isEmpty(cacheVideoPath)) {
            try {
                File file = new File(cacheVideoPath);
                // When the recorded file still exists, the save-success message is shown and no
                // download starts; a missing file falls through to a new download.
                if (file.isFile() && file.exists()) {
                    //检查本地是否有缓存
                    ToastUtils.show(getString(R.string.yb));
                    return;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        // The progress dialog is shown at 0 before the request so it is visible from the first
        // progress event.
        showSaveProgress(0);
        microVideoVM.downloadVideo(
                HelpFeedbackActivity.this,
                url,
                new LifecycleDownloadCallback<String>(HelpFeedbackActivity.this) {

                    @Override
                    public void onProgress(Progress progress) {
                        int percent = progress.getProgress();
                        HelpFeedbackActivity.this.showSaveProgress(percent);
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        HelpFeedbackActivity.this.dismissSaveDialog();
                        ToastUtils.show(getString(R.string.ys));
                    }

                    @Override
                    public void onSuccess(String filePath) {
                        HelpFeedbackActivity.this.dismissSaveDialog();
                        ToastUtils.show(getString(R.string.yb));
                        // The media scanner broadcast registers the new file with the media store,
                        // and the path is recorded only after a successful download.
                        Uri data = Uri.fromFile(new File(filePath));
                        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, data);
                        HelpFeedbackActivity.this.sendBroadcast(intent);
                        //将当前短视频对应的本地路径记录下来
                        SpUtil.putString(url, filePath);
                    }
                });
    }

    /**
     * 更新PopProgress
     */
    private void showSaveProgress(int percent) {
        // Creates the non-cancelable progress dialog on first use and shows it again if hidden, so
        // each progress event can call this directly.
        if (saveDialog == null) {
            saveDialog = new MicroVideoSaveDialog(HelpFeedbackActivity.this);
            saveDialog.setCancelable(false);
        }
        if (!saveDialog.isShowing()) {
            saveDialog.show();
        }
        saveDialog.setProgress(percent);
    }

    /**
     * 显示分享对话框
     */
    private void showShareDialog() {
        // The share parameters are rebuilt from currentVideo on every open, with the title and web
        // share URL each passed twice.
        shareParam = new ShareSdkParamBean(
                currentVideo.getTitle(),
                currentVideo.getWebShareUrl(),
                currentVideo.getTitle(),
                currentVideo.getCoverPicture(),
                currentVideo.getWebShareUrl(),
                currentVideo.getId(), "4");

        // Sharing needs a login and a non-empty video id; otherwise the user goes to login or sees
        // a toast.
        if (NavigateToDetailUtil.isLogin()) {
            if (!TextUtils.isEmpty(currentVideo.getId())) {
                shareParam.setShowMenu(true);
                shareParam.setShareType(1);
                shareParam.setContentId(currentVideo.getId());

                ShareSdkUtils.showShareDialog(this, shareParam,
                        NavigateToDetailUtil.isSelf(currentVideo.getUserId()), false, currentVideo.isFavorite(), new MicroVideoShareDialog.OnOtherItemClickLister() {
                            @Override
                            public void onOtherItemClick(int pos, View v) {
                                // Extra menu items are told apart by position: 6 toggles favorite,
                                // 7 saves the video, 8 reports it, 9 deletes it.
                                if (pos == 6) {
                                    //点击收藏
                                    toggleFavorite(currentVideo.isFavorite(), currentVideo.getId());
                                } else if (pos == 7) {
                                    //点击保存到相册
                                    pendingSaveUrl = currentVideo.getPlayUrl();

                                    // With both permissions already granted the download starts at
                                    // once; otherwise the request below leads to saveImage after
                                    // they are granted.
                                    if (hasPermissions()) {
                                        downloadVideo(pendingSaveUrl);
                                    } else {
                                        EasyPermissions.requestPermissions(
                                                HelpFeedbackActivity.this,
                                                "这个应用程序需要申请以下权限",
                                                1204,
                                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                                Manifest.permission.READ_EXTERNAL_STORAGE);
                                    }
                                } else if (pos == 8) {
                                    //点击举报
                                    if (reportProvider != null) {
                                        // The report provider is looked up through ARouter in
                                        // initView and may be null, in which case reporting does
                                        // nothing.
                                        reportProvider.report(currentVideo.getId(), 6);
                                    }
                                } else if (pos == 9) {
                                    showDeleteDialog(currentVideo.getId());
                                }
                            }
                        });
            } else {
                showToastMsgShort(getString(R.string.gr));
            }
        } else {
            //未登录，跳转登录
            NavigateToDetailUtil.toLogin(this);
        }
    }

    /**
     * 收藏视频/取消收藏
     *
     * @param isFavorite 是否是收藏状态？
     * @param id         视频id
     */
    private void toggleFavorite(final boolean isFavorite, String id) {
        // The current favorite state is sent with the request; on success currentVideo's flag is
        // flipped, so the next share dialog shows the new state.
        microVideoVM.favorite(isFavorite, id, new LifecycleCallback<String>(HelpFeedbackActivity.this) {
            @Override
            public void onSuccess(String msg) {
                ToastUtils.show(msg);
                currentVideo.setFavorite(!isFavorite);
            }

            @Override
            public void onFailed(int code, String msg) {
                ToastUtils.show(msg);
            }
        });
    }

    /**
     * Follows or unfollows the author of the video at position, using the same
     * disable-until-callback pattern as toggleLike.
     */
    private void toggleFollow(final View view, final int position) {
        if (NavigateToDetailUtil.isLogin()) {
            final MicroVideo microVideo = videoAdapter.getData().get(position);
            final boolean isFollow = microVideo.getUser().isAttentionStatus();
            final FollowLayout followLayout = (FollowLayout) videoAdapter.getViewByPosition(recyclerView, position, R.id.e7j);

            // Disabling the view blocks repeat taps until the request ends with either result.
            view.setEnabled(false);

            microVideoVM.follow(isFollow, microVideo.getUserId(), new LifecycleCallback<String>(HelpFeedbackActivity.this) {
                @Override
                public void onSuccess(String msg) {
                    if (followLayout != null) {
                        followLayout.setSelected(!isFollow);
                    }
                    // The new state is stored on the video's user so the next toggle sends the
                    // right current state.
                    microVideo.getUser().setAttentionStatus(!isFollow);
                    ToastUtils.show(msg);
                    view.setEnabled(true);
                }

                @Override
                public void onFailed(int code, String msg) {
                    ToastUtils.show(msg);
                    view.setEnabled(true);
                }
            });
        } else {
            NavigateToDetailUtil.toLogin(((Activity) mContext));
        }
    }

    private DeleteMicroVideoDialog deleteDialog = null;

    /**
     * 点击作者，跳转至个人动态
     */
    private void openUserProfile() {
        //1.判断该视频作者是不是自己，若是自己，则直接退出即可
        String userId = MicroVideoParams.getUserId(params);
        // When the page parameters name the same user as the current video's author, the page
        // closes and returns to the caller; otherwise the author's page is launched with the
        // author's id and 2.
        if (!TextUtils.isEmpty(userId) && userId.equals(currentVideo.getUserId())) {
            finish();
        } else {
            AccResetPwActivity.launch(
                    HelpFeedbackActivity.this,
                    currentVideo.getUserId(), 2);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.owu;
    }

    private void initSoftKeyBoardListener() {
        softKeyBoardListener = new SoftKeyBoardListener(this);
        softKeyBoardListener.setListener(new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
            }

            @Override
            public void keyBoardHide(int height) {
            }
        });
    }

    //页面参数
    private Map<String, String> params;


    /**
     * Walks through three guide screens, one per opening of this page: the stored "guide_int"
     * starts at 1 and moves 1 to 2, 2 to 3, then 3 to -1. Any other value hides the guide for
     * good.
     */
    private void showGuide() {
        //短视频指引
        int mGuideState = SpUtil.getInt("guide_int", 1);
        if (mGuideState == 1) {
            guideImage.setImageResource(R.drawable.oex);
            guideText.setText(getString(R.string.yj));
            guideLayout.setVisibility(View.VISIBLE);
            SpUtil.putInt("guide_int", 2);
        } else if (mGuideState == 2) {
            guideImage.setImageResource(R.drawable.oej);
            guideText.setText(getString(R.string.yn));
            guideLayout.setVisibility(View.VISIBLE);
            SpUtil.putInt("guide_int", 3);
        } else if (mGuideState == 3) {
            guideImage.setImageResource(R.drawable.oen);
            guideText.setText(getString(R.string.y1));
            guideLayout.setVisibility(View.VISIBLE);
            SpUtil.putInt("guide_int", -1);
        } else {
            guideLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 双击次数，用于忽略随后的单击
     */
    private int tapCount = 0;

    /**
     * Double tap likes, single tap pauses or resumes, and a leftward fling opens the author's
     * page. Single taps are confirmed only after the double-tap timeout, so a double tap does not
     * also pause.
     */
    private void initGestureDetector() {
        gestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            // Time of the last heart animation, kept per listener instance to space out the
            // animations.
            private long lastLoveTime = 0L;

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                View view = videoAdapter.getViewByPosition(recyclerView, currentPosition, R.id.oXy);
                // A double tap only likes and never unlikes, and it is skipped while the like
                // button is disabled by a pending request.
                if (!currentVideo.isLike() && (view == null || view.isEnabled())) {
                    toggleLike(view, currentPosition);
                }
                //未登录，不触发点赞动画；若触发太频繁，间隔不应该小于500ms
                if (NavigateToDetailUtil.isLogin()
                        && (lastLoveTime == 0 || System.currentTimeMillis() - lastLoveTime > 500)) {
                    // The heart animation needs a login and at least 500 ms since the previous
                    // one; the first double tap, with lastLoveTime 0, always shows it.
                    loveAnimationView.addLove(e);
                    lastLoveTime = System.currentTimeMillis();
                }
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return super.onSingleTapUp(e);
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // A positive tapCount swallows one confirmed single tap and resets to zero;
                // otherwise the tap toggles the current player between paused and playing.
                if (tapCount > 0) {
                    tapCount = 0;
                    return true; //忽略点击事件
                }
                //单击屏幕，暂停播放或继续播放
                if (videoView.isPlaying()) {
                    videoView.pause();
                } else {
                    videoView.resume();
                }
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // A fling with more than 50 px of vertical travel is consumed here, whatever its
                // horizontal motion.
                if (Math.abs(e1.getY() - e2.getY()) > 50) {
                    //上下滑动
                    return true; //消费掉
                }
                //左右滑动
                if (e1.getX() - e2.getX() > 50 && Math.abs(velocityX) > 0) {
                    // A leftward fling of more than 50 px opens the author's page; for example
                    // going from x 600 to x 480 is 120 px. Rightward flings fall through to the
                    // default handling.
                    openUserProfile();
                    return true;
                }
                return super.onFling(e1, e2, velocityX, velocityY);
            }
        });
    }

    /**
     * 初始化状态栏
     */
    private void initStatusBar() {
        // Status bar setup failures are printed and ignored.
        try {
            Window window = getWindow();
            StatusBarUtils.setTransparent(window);
            StatusBarUtils.setImmersive(window);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Registers every listener of the page. refreshObserver is kept in a field so initData can
     * push a handed-over list through the same path as a server refresh.
     */
    @Override
    protected void bindEvent() {
        //点击关注
        FollowState.registerFollowChangeEvent(this, followEvent -> updateFollowState(followEvent));

        //数据刷新监听
        refreshObserver = new Observer<LiveDataResult<List<MicroVideo>>>() {
            @Override
            public void onChanged(LiveDataResult<List<MicroVideo>> listLiveDataResult) {
                // Appends the refreshed items, notifies the adapter and scrolls to the requested
                // page, or shows the empty page when the result failed or had no items.
                if (listLiveDataResult == null) {
                    return;
                }
                try {
                    if (listLiveDataResult.isSuccess()) {
                        List<MicroVideo> list = listLiveDataResult.getData();
                        if (list != null && !list.isEmpty()) {
                            // Items are appended, not swapped in, so a second refresh result adds
                            // to the existing feed.
                            videoList.addAll(list);
                            videoAdapter.notifyDataSetChanged();
                            //滑动到第一页，或是指定的索引位置
                            if (HelpFeedbackActivity.this.params != null) {
                                // The start index comes from the page parameters; an index outside
                                // the list causes no scroll and no page selection at all.
                                final int index = MicroVideoParams.getPosition(
                                        HelpFeedbackActivity.this.params);
                                if (index >= 0 && index < videoAdapter.getData().size()) {
                                    scrollToPositionWhenReady(recyclerView, index);
                                }
                            } else {
                                // Without parameters the first page is selected.
                                scrollToPositionWhenReady(recyclerView, 0);
                            }
                        } else {
                            // A successful but empty result and a failed result both show the same
                            // empty-page text.
                            showPageEmpty(getString(R.string.gy));
                        }
                    } else {
                        showPageEmpty(getString(R.string.gy));
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        };
        microVideoVM.refreshData.observe(this, refreshObserver);

        //加载更多数据监听
        microVideoVM.loadMoreData.observe(this, new Observer<LiveDataResult<List<MicroVideo>>>() {
            @Override
            public void onChanged(LiveDataResult<List<MicroVideo>> listLiveDataResult) {
                // Load-more results go at the end of the list; failures are not shown to the user.
                if (listLiveDataResult == null) {
                    return;
                }
                if (listLiveDataResult.isSuccess()) {
                    List<MicroVideo> list = listLiveDataResult.getData();
                    // The old size is the insertion index; with 10 items and 5 new ones, items 10
                    // to 14 are reported as inserted.
                    final int lastPosition = videoList.size();
                    if (list != null) {
                        videoList.addAll(list);
                    }
                    if (list != null && !list.isEmpty()) {
                        // An empty or null result refreshes the whole adapter instead of reporting
                        // an insertion.
                        videoAdapter.notifyItemRangeInserted(lastPosition, list.size());
                    } else {
                        videoAdapter.notifyDataSetChanged();
                    }
                } else {
                    listLiveDataResult.getErrorMsg();
                }
            }
        });

        //评论数监听
        observeCommentCount();

        //分享数监听
        LiveEventBus.get("KEY_MICRO_SHARE_STATISTICS", String.class).observe(
                this, new Observer<String>() {
                    @Override
                    public void onChanged(String s) {
                        // Every share event on this bus adds one to the share count of the page at
                        // currentPosition, and both view and model change only when that page's
                        // count view is found.
                        TextView tvShareCount = (TextView) videoAdapter.getViewByPosition(recyclerView, currentPosition, R.id.f8w);
                        if (tvShareCount != null) {
                            int sharesCount = StringParser.toInt(currentVideo.getSharesCount());
                            String shares = String.valueOf(sharesCount + 1);
                            tvShareCount.setText(StringUtils.formatCount(shares));
                            currentVideo.setSharesCount(shares);
                        }
                    }
                });
    }

    @Override
    protected void initData() {
        // A list handed over through MicroVideoParams is shown without a request; only when none
        // exists is a refresh asked for.
        List<MicroVideo> videoList = MicroVideoParams.getVideoList();
        if (videoList != null && !videoList.isEmpty()) { //有数据传入，直接显示
            // If refreshObserver is still null, the handed-over list is not shown and no refresh
            // is requested either.
            if (refreshObserver != null) {
                LiveDataResult<List<MicroVideo>> liveDataResult = new LiveDataResult<>();
                liveDataResult.setData(videoList);
                refreshObserver.onChanged(liveDataResult);
            }
        } else { //没有数据传入，则刷新
            microVideoVM.refresh();
        }
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this).transparentStatusBar().init();
    }

    @Override
    protected void initVM() {
        super.initVM();
        // Both view models come from the base class here, before initView uses them.
        microVideoVM = getViewModel(MicroVideoVM.class);
        commentVM = getViewModel(CommentVM.class);

        Intent intent = getIntent();
        if (intent != null) {
            // The unchecked cast matches the map put under "params" by launch.
            params = (Map<String, String>) intent.getSerializableExtra("params");
        }
        if (params == null) {
            // A missing map becomes an empty one, so later lookups such as
            // MicroVideoParams.getUserId always get a map.
            params = new HashMap<>();
        }
        // The view model gets the same parameters, for its own requests.
        microVideoVM.setParams(HelpFeedbackActivity.this.params);
    }

    @Override
    protected void initView() {
        // The helper is made before the gesture detector and the list, and the gesture detector
        // before initVideoList, which hands it to the adapter.
        commentHelper = new CommentHelper(HelpFeedbackActivity.this);
        commentVM.setCommentHelper(commentHelper);

        initGestureDetector();

        initStatusBar();

        recyclerView = (RecyclerView) findViewById(R.id.eUv);
        // The view model is handed the list view as well.
        microVideoVM.setRecyclerView(recyclerView);
        //监听recyclerView以便scroll到指定的位置
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                // Records the height after the first layout so scrollToPositionWhenReady can
                // select a page without posting again.
                viewHeight = HelpFeedbackActivity.this.recyclerView.getHeight();
            }
        });

        loveAnimationView = (LoveAnimationView) findViewById(R.id.eUj);
        commentLayout = (RelativeLayout) findViewById(R.id.eUg);
        progressBar = (ProgressBar) findViewById(R.id.eUp);
        guideLayout = (RelativeLayout) findViewById(R.id.eUt);
        guideImage = (ImageView) findViewById(R.id.eU8);
        guideText = (TextView) findViewById(R.id.eUx);

        backLayout = (LinearLayout) findViewById(R.id.eU9);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) backLayout.getLayoutParams();
        // The back button is pushed down by the status bar height so it sits below the transparent
        // status bar; the local params here are layout params, not the page parameters.
        params.topMargin = getStatusHeight();
        backLayout.setLayoutParams(params);

        // initVideoList needs recyclerView, progressBar and the gesture detector created above.
        initVideoList();
        initSoftKeyBoardListener();

        //举报
        reportProvider = (IReportProvider) ARouter.getInstance()
                .build("/INFORMATION/ireport_provider")
                .navigation();
        // The provider is bound to this activity for its report flow and released in onDestroy.
        if (reportProvider != null) {
            reportProvider.bindActivity(this);
        }

        // Tapping the comment bar opens the input dialog rather than the comment list.
        commentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击评论框
                showComments(true);
            }
        });

        guideLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                guideLayout.setVisibility(View.GONE);
            }
        });

        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Runs last because it uses the guide views found above.
        showGuide();
    }

    @Override
    protected boolean isTouchHideSoftInput() {
        return false;
    }

    @Override
    protected void processClick(View v) {
    }

    @Override
    protected void onDestroy() {
        // The current player and the preload manager are released before the base class tears
        // down.
        if (videoView != null) {
            videoView.release();
        }
        if (preloadManager != null) {
            preloadManager.release();
        }
        if (reportProvider != null) {
            reportProvider.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing also mutes, and onResume undoes both; before any page has played videoView is
        // null and both do nothing.
        if (videoView != null) {
            videoView.pause();
            videoView.setMute(true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Playback resumes with sound when the page returns to the foreground.
        if (videoView != null) {
            videoView.resume();
            videoView.setMute(false);
        }
    }
}
