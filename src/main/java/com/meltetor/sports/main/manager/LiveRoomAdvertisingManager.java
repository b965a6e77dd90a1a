/*
 * Keeps a list of live-room banners fed by AdvertisingVM's bannerData and shows the banner at
 * index in one ImageView, built once inside the container along with a close label. Every
 * visibility change goes through showCurrent, which checks the banner list, the closed flag of the
 * current tab, full-screen and landscape together. startPlay posts the rotate runnable, which
 * steps index and reposts itself every ROTATE_MILLIS. release removes that runnable and also
 * releases the given LuckyBoxManager.
 */
package com.meltetor.sports.main.manager;

import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.meltetor.sports.baselib.data.live.CommonBannerInfo;
import com.meltetor.sports.baselib.data.live.data.entity.LiveActivitiesParam;
import com.meltetor.sports.common.livedata.LiveDataObserver;
import com.meltetor.sports.common.utils.BannerClickManager;
import com.meltetor.sports.common.utils.ImgLoadUtil;
import com.meltetor.sports.main.vm.AdvertisingVM;

import java.util.ArrayList;
import java.util.List;

/**
 * The advertising slot of a live room: the server's live-room banners shown one at a time in the
 * given container, rotating every few seconds while playing. The chat tab and the anchor tab each
 * have their own slot, which the user may close; a tap opens the banner's link. In landscape or
 * full-screen video the slot is hidden.
 */
public class LiveRoomAdvertisingManager {
    /**
     * Delay between banners, and before the first step after startPlay: 5000 ms, so three banners
     * go round in 15 s.
     */
    static final long ROTATE_MILLIS = 5000L;
    private final FragmentActivity activity;
    private final AdvertisingVM advertisingVM;
    private final ViewGroup container;
    private final LiveActivitiesParam param;
    private final LuckyBoxManager luckyBoxManager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<CommonBannerInfo> banners = new ArrayList<>();
    private ImageView adView;
    /**
     * Position in banners of the banner shown and of the one a tap opens; reset to 0 on each new
     * list.
     */
    private int index;
    /**
     * Closed flags per tab, set by the close label and cleared only by refresh(true).
     */
    private boolean chatAdClosed;
    private boolean anchorAdClosed;
    private boolean fullScreen;
    private boolean horizontal;
    private boolean playing;
    /**
     * Compared with "主播" in currentClosed; any other value, the empty default included, uses the
     * chat flag.
     */
    private String currentTab = "";
    private final Runnable rotate = new Runnable() {
        @Override
        public void run() {
            // Returns without reposting, so once playing is false or the list is empty, rotation
            // resumes only when startPlay posts it again.
            if (!playing || banners.isEmpty()) {
                return;
            }
            // Wraps to the start: with 3 banners, index 2 becomes (2 + 1) % 3 = 0. The step also
            // happens while the slot is hidden, so a reopened slot may show a later banner.
            index = (index + 1) % banners.size();
            showCurrent();
            handler.postDelayed(this, ROTATE_MILLIS);
        }
    };

    public LiveRoomAdvertisingManager(FragmentActivity activity, AdvertisingVM advertisingVM, ViewGroup container,
                                      LiveActivitiesParam param, @Nullable LuckyBoxManager luckyBoxManager) {
        this.activity = activity;
        this.advertisingVM = advertisingVM;
        this.container = container;
        this.param = param;
        this.luckyBoxManager = luckyBoxManager;
        // The observer is registered before refresh(true) below starts the first load, so that
        // load's result reaches it.
        advertisingVM.bannerData.observe(activity, new LiveDataObserver<List<CommonBannerInfo>>() {
            @Override
            public void onSuccess(List<CommonBannerInfo> data) {
                banners.clear();
                if (data != null) {
                    banners.addAll(data);
                }
                // A new list starts from its first banner; a null list leaves banners empty, which
                // hides the container.
                index = 0;
                showCurrent();
            }

            @Override
            public void onError(int code, String message) {
                // A failed load empties the list, so the container is hidden instead of showing
                // old banners.
                banners.clear();
                showCurrent();
            }
        });
        refresh(true);
    }

    public LiveActivitiesParam getParam() {
        return param;
    }

    private void ensureViews() {
        // Builds the views only once; without a container there is nothing to add them to.
        if (adView != null || container == null) {
            return;
        }
        adView = new ImageView(activity);
        adView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        adView.setOnClickListener(v -> {
            // Uses index directly; it stays in range because each new list resets it to 0 and
            // rotate keeps it below the list size.
            if (!banners.isEmpty()) {
                BannerClickManager.onBannerClick(activity, banners.get(index));
            }
        });
        FrameLayout frame = new FrameLayout(activity);
        frame.addView(adView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView close = new TextView(activity);
        close.setText("关闭");
        close.setPadding(12, 6, 12, 6);
        // The close label hides only the slot of the tab that is current when it is tapped.
        close.setOnClickListener(v -> closeCurrentAd());
        frame.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.TOP));
        container.addView(frame, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private boolean currentClosed() {
        return "主播".equals(currentTab) ? anchorAdClosed : chatAdClosed;
    }

    private void showCurrent() {
        if (container == null) {
            return;
        }
        // All four conditions must hold. For example, a closed chat slot stays hidden on the chat
        // tab, while the anchor tab can still show its own slot.
        boolean show = !banners.isEmpty() && !currentClosed() && !fullScreen && !horizontal;
        if (show) {
            ensureViews();
            ImgLoadUtil.load(activity, banners.get(index % banners.size()).getImgUrl(), adView);
        }
        container.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private void closeCurrentAd() {
        if ("主播".equals(currentTab)) {
            anchorAdClosed = true;
        } else {
            chatAdClosed = true;
        }
        showCurrent();
    }

    /** Reloads the banners; force also reopens closed slots. */
    public void refresh(boolean force) {
        // Clearing both flags before loading makes the reloaded banners appear on both tabs again.
        if (force) {
            chatAdClosed = false;
            anchorAdClosed = false;
        }
        advertisingVM.loadBanners();
    }

    public void setCurrentTab(String tabName) {
        // Only records the tab; visibility changes on the next showCurrent call, as showChatAd and
        // showAnchorAd make.
        currentTab = tabName == null ? "" : tabName;
    }

    public boolean isChatAdClosed() {
        return chatAdClosed;
    }

    public boolean isAnchorAdClosed() {
        return anchorAdClosed;
    }

    public void showChatAd() {
        currentTab = "聊天";
        showCurrent();
    }

    public void showAnchorAd() {
        currentTab = "主播";
        showCurrent();
    }

    public void startPlay() {
        playing = true;
        // Removing the runnable first keeps a second call from running two rotations side by side.
        handler.removeCallbacks(rotate);
        handler.postDelayed(rotate, ROTATE_MILLIS);
    }

    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
        showCurrent();
    }

    public void onOrientationChanged(boolean horizontal) {
        this.horizontal = horizontal;
        showCurrent();
    }

    public void release() {
        playing = false;
        handler.removeCallbacks(rotate);
        if (luckyBoxManager != null) {
            luckyBoxManager.release();
        }
    }
}
