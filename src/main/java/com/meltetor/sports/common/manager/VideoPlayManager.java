package com.meltetor.sports.common.manager;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import com.dueeeke.videoplayer.player.DKVideoView;
import com.meltetor.sports.common.manager.levitation.PIPManagerMatch;

import java.lang.ref.WeakReference;

/**
 * The match page's bound player: which screen plays it, whether its video is on show and playing, and the
 * float that carries it on when the screen is left while it plays.
 */
public class VideoPlayManager {
    private static final VideoPlayManager INSTANCE = new VideoPlayManager();
    private static final String FLOAT_KEY = "match_video";

    private WeakReference<Activity> activityRef;
    private DKVideoView<?> player;
    private boolean fullScreen;
    private boolean showing;
    private boolean playing;
    private Application.ActivityLifecycleCallbacks callbacks;

    public static VideoPlayManager getInstance() {
        return INSTANCE;
    }

    public void attach(Activity activity, FragmentManager fragmentManager, DKVideoView<?> videoView, boolean fullScreen) {
        this.activityRef = new WeakReference<>(activity);
        this.player = videoView;
        this.fullScreen = fullScreen;
    }

    public void bindPlayer(Activity activity, FragmentManager fragmentManager, DKVideoView<?> videoView, boolean fullScreen) {
        attach(activity, fragmentManager, videoView, fullScreen);
    }

    public DKVideoView<?> getPlayer() {
        return player;
    }

    public void setShowing(boolean showing) {
        this.showing = showing;
    }

    public boolean isShowing() {
        return showing;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    public boolean isPlaying() {
        return playing;
    }

    /** Re-reads the player's state: a player that stopped is no longer counted as playing. */
    public void update() {
        if (player == null) {
            playing = false;
        } else if (!player.isPlaying()) {
            playing = false;
        }
    }

    /** Floats the bound player when its screen is closed while it plays; on a plain pause the screen floats it itself. */
    public void startListen() {
        Activity activity = activityRef == null ? null : activityRef.get();
        if (activity == null || callbacks != null) return;
        callbacks = new Application.ActivityLifecycleCallbacks() {
            @Override public void onActivityCreated(Activity a, Bundle b) { }
            @Override public void onActivityStarted(Activity a) { }
            @Override public void onActivityResumed(Activity a) { }
            @Override public void onActivitySaveInstanceState(Activity a, Bundle b) { }

            @Override
            public void onActivityPaused(Activity a) {
                if (a == bound() && a.isFinishing() && showing && player != null && player.isPlaying()) {
                    PIPManagerMatch.getInstance().showVideo(FLOAT_KEY, player);
                }
            }

            @Override
            public void onActivityStopped(Activity a) { }

            @Override
            public void onActivityDestroyed(Activity a) {
                if (a == bound()) stopListen(a.getApplication());
            }
        };
        activity.getApplication().registerActivityLifecycleCallbacks(callbacks);
    }

    private Activity bound() {
        return activityRef == null ? null : activityRef.get();
    }

    private void stopListen(Application application) {
        if (callbacks != null) {
            application.unregisterActivityLifecycleCallbacks(callbacks);
            callbacks = null;
        }
    }

    /** Takes the player out of the float (back to its page). */
    public void dismissFloat() {
        if (PIPManagerMatch.getInstance().isShowing() && FLOAT_KEY.equals(PIPManagerMatch.getInstance().getTag())) {
            PIPManagerMatch.getInstance().close();
        }
    }

    public void hideFloatWindow() {
        dismissFloat();
    }

    public void release() {
        dismissFloat();
        Activity activity = bound();
        if (activity != null) stopListen(activity.getApplication());
        player = null;
        activityRef = null;
        showing = false;
        playing = false;
    }
}
