/*
 * Creates one DKVideoView on first use and moves it between rows. play looks up a row's url and
 * player container through PlayInfo, stops whatever is playing, then adds the view to the new
 * container and starts it muted. A child-detach listener on the attached RecyclerView stops
 * playback when the row holding the player leaves the screen. attach, or one of its aliases, must
 * run before play can succeed; release stops the player and unregisters the listener.
 */
package com.meltetor.sports.sdty1.ui.community.presenter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dueeeke.videoplayer.player.DKVideoView;
import com.meltetor.sports.sdty1.ui.community.bean.PlayInfo;

/**
 * Plays the video of one list row inside the row, muted, and stops it when the row scrolls away
 * or the page pauses. A list may call the same steps under several names.
 */
public class AutoPlayPresenter {
    protected final PlayInfo playInfo;
    protected RecyclerView recyclerView;
    protected FragmentActivity activity;
    protected DKVideoView videoView;
    /**
     * Position in the adapter data, not counting BaseQuickAdapter headers; -1 while nothing plays.
     */
    protected int playingPosition = -1;
    private final RecyclerView.OnChildAttachStateChangeListener childListener = new RecyclerView.OnChildAttachStateChangeListener() {
        @Override
        public void onChildViewAttachedToWindow(View view) {
        }

        @Override
        public void onChildViewDetachedFromWindow(View view) {
            // Detach fires for every row that leaves the window; playback stops only for the row
            // whose subtree contains the player's container.
            if (videoView != null && videoView.getParent() != null && isAncestor(view, (View) videoView.getParent())) {
                stop();
            }
        }
    };

    public AutoPlayPresenter(PlayInfo playInfo) {
        this.playInfo = playInfo;
    }

    public void attach(FragmentActivity activity, RecyclerView recyclerView) {
        // Unregisters from the previous list first, so re-attaching never leaves two listeners or
        // one on a stale list. A null list only detaches.
        if (this.recyclerView != null) {
            this.recyclerView.removeOnChildAttachStateChangeListener(childListener);
        }
        this.activity = activity;
        this.recyclerView = recyclerView;
        if (recyclerView == null) {
            return;
        }
        recyclerView.addOnChildAttachStateChangeListener(childListener);
    }

    public void bind(FragmentActivity activity, RecyclerView recyclerView) {
        attach(activity, recyclerView);
    }

    public void bindRecyclerView(FragmentActivity activity, RecyclerView recyclerView) {
        attach(activity, recyclerView);
    }

    /** Attaches and starts with the first visible row that has a video. */
    public void startAutoPlay(FragmentActivity activity, RecyclerView recyclerView) {
        attach(activity, recyclerView);
        if (recyclerView != null && recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
            // Visible positions include header rows, so the header count is subtracted. With one
            // header and rows 0 to 3 visible, i runs over data positions 0 to 2. When nothing is
            // visible the manager returns -1, last goes negative and the loop does not run.
            int header = recyclerView.getAdapter() instanceof BaseQuickAdapter
                    ? ((BaseQuickAdapter) recyclerView.getAdapter()).getHeaderLayoutCount() : 0;
            int first = manager.findFirstVisibleItemPosition() - header;
            int last = manager.findLastVisibleItemPosition() - header;
            for (int i = Math.max(first, 0); i <= last; i++) {
                // The first visible row with a video wins; rows without one are passed over.
                if (play(i)) {
                    return;
                }
            }
        }
    }

    /** Plays the row at position; false when it has no video or is not on screen. */
    public boolean play(int position) {
        if (recyclerView == null || activity == null || !(recyclerView.getAdapter() instanceof BaseQuickAdapter)) {
            return false;
        }
        BaseQuickAdapter adapter = (BaseQuickAdapter) recyclerView.getAdapter();
        // An out-of-range position gives a null item, which both PlayInfo implementations report
        // as having no url.
        Object item = position >= 0 && position < adapter.getData().size() ? adapter.getData().get(position) : null;
        String url = playInfo.getVideoUrl(item);
        // The header count is added back to find the on-screen holder. A row that is off screen
        // has no holder and cannot play.
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(position + adapter.getHeaderLayoutCount());
        ViewGroup container = holder == null ? null : playInfo.findPlayerContainer(holder.itemView);
        // Returns before stop, so a failed attempt leaves any current playback running.
        if (TextUtils.isEmpty(url) || container == null) {
            return false;
        }
        // Detaches the player from its old container first, since a view can have only one parent
        // and addView throws otherwise.
        stop();
        if (videoView == null) {
            videoView = new DKVideoView(activity);
        }
        videoView.setUrl(url);
        videoView.setMute(true);
        container.addView(videoView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        videoView.start();
        playingPosition = position;
        return true;
    }

    public void playAt(int position) {
        play(position);
    }

    public void onPlayClick(int position) {
        play(position);
    }

    public void pause() {
        if (videoView != null) {
            videoView.pause();
        }
    }

    public void pausePlay() {
        pause();
    }

    /** Stops playing and takes the player out of its row. */
    public void stop() {
        if (videoView != null) {
            videoView.release();
            // Taking the view out of its row lets play add it to another container.
            if (videoView.getParent() instanceof ViewGroup) {
                ((ViewGroup) videoView.getParent()).removeView(videoView);
            }
        }
        playingPosition = -1;
    }

    public void release() {
        stop();
        if (recyclerView != null) {
            recyclerView.removeOnChildAttachStateChangeListener(childListener);
        }
        // Dropping the view makes the next play create a new one.
        videoView = null;
    }

    public int getPlayingPosition() {
        return playingPosition;
    }

    /**
     * True when ancestor is the view itself or any parent up the chain.
     */
    private static boolean isAncestor(View ancestor, View view) {
        while (view != null) {
            if (view == ancestor) {
                return true;
            }
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        return false;
    }
}
