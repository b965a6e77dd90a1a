// Stand-in for the forked DKPlayer DKVideoView: a video view with the player's state machine; no media engine runs on this host, so nothing is decoded or drawn.
package com.dueeeke.videoplayer.player;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dueeeke.videoplayer.controller.BaseVideoController;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DKVideoView<P> extends FrameLayout {

    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_PLAYBACK_COMPLETED = 5;
    public static final int STATE_BUFFERING = 6;

    public static final int PLAYER_NORMAL = 10;
    public static final int PLAYER_FULL_SCREEN = 11;
    public static final int PLAYER_TINY_SCREEN = 12;

    protected String mUrl;
    protected Map<String, String> mHeaders;
    protected BaseVideoController videoController;
    protected PlayerFactory playerFactory;
    protected int playState = STATE_IDLE;
    protected int playerState = PLAYER_NORMAL;
    protected boolean mute;
    protected final List<OnStateChangeListener> listeners = new ArrayList<>();

    public DKVideoView(Context context) {
        super(context);
    }

    public DKVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Told about play state (STATE_*) and player state (PLAYER_*) changes. */
    public interface OnStateChangeListener {
        void onPlayerStateChanged(int playerState);

        void onPlayStateChanged(int playState);
    }

    public void setUrl(String url) {
        setUrl(url, null);
    }

    public void setUrl(String url, Map<String, String> headers) {
        mUrl = url;
        mHeaders = headers;
    }

    public void setVideoController(BaseVideoController controller) {
        if (videoController != null) {
            removeView(videoController);
        }
        videoController = controller;
        if (controller != null) {
            controller.setMediaPlayer(this);
            if (controller.getParent() == null) {
                addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            }
        }
    }

    private ImageView videoBgView;

    /** The image behind the video (made on first use, below everything else). */
    public ImageView getVideoBgView() {
        if (videoBgView == null) {
            videoBgView = new ImageView(getContext());
            videoBgView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            addView(videoBgView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        return videoBgView;
    }

    public BaseVideoController getVideoController() {
        return videoController;
    }

    public String getmUrl() {
        return mUrl;
    }

    public Map<String, String> getHeaders() {
        return mHeaders;
    }

    /** Buffered share of the video in percent (nothing is buffered here). */
    public int getBufferedPercentage() {
        // Always 0 in this stub, whereas DKPlayer's view reports the buffered percentage from its
        // media engine.
        return 0;
    }

    public void setOnStateChangeListener(OnStateChangeListener listener) {
        listeners.clear();
        addOnStateChangeListener(listener);
    }

    public void setPlayerFactory(PlayerFactory factory) {
        playerFactory = factory;
    }

    public void addOnStateChangeListener(OnStateChangeListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /** Starts: an address goes to preparing then playing; without one it is an error. */
    public void start() {
        if (mUrl == null || mUrl.isEmpty()) {
            setPlayState(STATE_ERROR);
            return;
        }
        if (playState == STATE_PLAYING) {
            return;
        }
        // DKPlayer's view prepares the engine asynchronously and only reaches playing through
        // engine callbacks; this stub steps through preparing, prepared and playing within this
        // one call, so the controller and listeners get all three changes at once.
        setPlayState(STATE_PREPARING);
        setPlayState(STATE_PREPARED);
        setPlayState(STATE_PLAYING);
    }

    public void pause() {
        if (playState == STATE_PLAYING) {
            setPlayState(STATE_PAUSED);
        }
    }

    public void resume() {
        if (playState == STATE_PAUSED) {
            setPlayState(STATE_PLAYING);
        }
    }

    /** Plays again from the start. */
    public void replay(boolean resetPosition) {
        // resetPosition is ignored in this stub; DKPlayer's view uses it to restart from position
        // zero.
        setPlayState(STATE_IDLE);
        start();
    }

    public void release() {
        if (playState != STATE_IDLE) {
            setPlayState(STATE_IDLE);
        }
    }

    public boolean isPlaying() {
        return playState == STATE_PLAYING;
    }

    public void setMute(boolean mute) {
        // Only stored in this stub; DKPlayer's view also sets the engine's volume to zero.
        this.mute = mute;
    }

    public boolean isMute() {
        return mute;
    }

    public boolean isFullScreen() {
        return playerState == PLAYER_FULL_SCREEN;
    }

    public void startFullScreen() {
        // Only the state changes in this stub; DKPlayer's view also moves its player container
        // into the activity's decor view and hides the system bars.
        setPlayerState(PLAYER_FULL_SCREEN);
    }

    public void stopFullScreen() {
        setPlayerState(PLAYER_NORMAL);
    }

    public int getCurrentPlayState() {
        return playState;
    }

    public int getCurrentPlayerState() {
        return playerState;
    }

    protected void setPlayState(int state) {
        playState = state;
        if (videoController != null) {
            videoController.setPlayState(state);
        }
        for (OnStateChangeListener listener : new ArrayList<>(listeners)) {
            listener.onPlayStateChanged(state);
        }
    }

    protected void setPlayerState(int state) {
        playerState = state;
        if (videoController != null) {
            videoController.setPlayerState(state);
        }
        for (OnStateChangeListener listener : new ArrayList<>(listeners)) {
            listener.onPlayerStateChanged(state);
        }
    }
}
