package com.meltetor.sports.common.manager;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.FragmentManager;

import com.meltetor.sports.common.data.bean.LiveVideo;
import com.meltetor.sports.common.utils.NavigationUtils;

/**
 * Limits watching a live room while logged out: after the trial time the stream is switched to the low
 * definition and the login page opens. Logging in, or a room that may be watched freely, lifts it.
 */
public class LiveLoginLimitManager {
    public static final long TRIAL_MILLIS = 3 * 60 * 1000L;
    public static final String LOW_DEFINITION = "标清";

    private final Activity activity;
    private final FragmentManager fragmentManager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private LiveVideo.OnDefinitionChangeListener definitionChangeListener;
    private boolean canPlay = true;
    private boolean login = LoginManager.isLogin();
    private boolean running;

    private final Runnable limitTask = this::limit;

    public LiveLoginLimitManager(Activity activity, FragmentManager fragmentManager) {
        this.activity = activity;
        this.fragmentManager = fragmentManager;
    }

    public void setDefinitionChangeListener(LiveVideo.OnDefinitionChangeListener listener) {
        this.definitionChangeListener = listener;
    }

    /** Whether this room may be watched without logging in. */
    public void setCanPlay(boolean canPlay) {
        this.canPlay = canPlay;
        if (canPlay) {
            stop();
        }
    }

    public void setLogin(boolean login) {
        this.login = login;
        if (login) {
            stop();
        }
    }

    /** Starts the trial time of a logged-out viewer. */
    public void start() {
        if (running || login || canPlay) {
            return;
        }
        running = true;
        handler.postDelayed(limitTask, TRIAL_MILLIS);
    }

    /** Lifts the limit once the viewer has logged in. */
    public void check() {
        login = LoginManager.isLogin();
        if (login) {
            stop();
        }
    }

    public void stop() {
        running = false;
        handler.removeCallbacks(limitTask);
    }

    public void release() {
        stop();
        definitionChangeListener = null;
    }

    public boolean isRunning() {
        return running;
    }

    private void limit() {
        running = false;
        if (login || canPlay || activity == null || activity.isFinishing()) {
            return;
        }
        if (definitionChangeListener != null) {
            definitionChangeListener.onChange(LOW_DEFINITION, 1);
        }
        NavigationUtils.navigateToLogin(activity);
    }
}
