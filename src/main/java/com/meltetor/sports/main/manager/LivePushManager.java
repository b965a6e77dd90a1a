package com.meltetor.sports.main.manager;

import android.os.Handler;
import android.os.Looper;

import com.meltetor.sports.baselib.data.live.data.entity.AttentionLivingEntity;
import com.meltetor.sports.common.api.httpapi.LiveHttpApi;
import com.meltetor.sports.common.callback.ApiCallback;
import com.meltetor.sports.common.manager.LoginManager;

/**
 * Watches whether the anchors the user follows are live, for the live home tab. While started, and
 * while the network is up, it asks the server every minute (and at once on start and on
 * reconnect) and keeps the latest answer. Started by the live home and restarted after IM login.
 */
public class LivePushManager {
    static final long INTERVAL_MILLIS = 60_000L;
    private static volatile LivePushManager instance;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final LiveHttpApi api = new LiveHttpApi();
    private boolean running;
    private boolean networkConnected = true;
    private AttentionLivingEntity latest;
    private final Runnable poll = new Runnable() {
        @Override
        public void run() {
            request();
            handler.postDelayed(this, INTERVAL_MILLIS);
        }
    };

    private LivePushManager() {
    }

    public static LivePushManager getInstance() {
        if (instance == null) {
            synchronized (LivePushManager.class) {
                if (instance == null) {
                    instance = new LivePushManager();
                }
            }
        }
        return instance;
    }

    public void start() {
        running = true;
        schedule();
    }

    public void stop() {
        running = false;
        handler.removeCallbacks(poll);
    }

    public void onNetworkChanged(boolean connected) {
        networkConnected = connected;
        schedule();
    }

    private void schedule() {
        handler.removeCallbacks(poll);
        if (running && networkConnected) {
            handler.post(poll);
        }
    }

    private void request() {
        if (!LoginManager.isLogin()) {
            return;
        }
        api.getAttentionLiving(new ApiCallback<AttentionLivingEntity>() {
            @Override
            public void onSuccess(AttentionLivingEntity entity) {
                latest = entity;
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
            }
        });
    }

    public boolean isRunning() {
        return running;
    }

    public AttentionLivingEntity getLatest() {
        return latest;
    }
}
