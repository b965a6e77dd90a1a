/*
 * Drives registered PollingCalls from one main-thread Handler. start posts a tick every period,
 * and each tick adds the period's seconds to a counter and polls each call whose interval boundary
 * was crossed; stop cancels the pending tick. The call list is static, so it is shared by every
 * instance.
 */
package com.meltetor.sports.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/** One main-thread ticker for the app: each tick polls the registered calls whose interval has come round. */
public class PollingTimeHelper {
    public static final PollingTimeHelper INSTANCE = new PollingTimeHelper();
    public static final PollingTimeHelper instance = INSTANCE;

    private static final List<PollingCall> calls = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long count;
    private long periodMillis = 1000L;
    private boolean running;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!running) return;
            long step = periodMillis / 1000L;
            count += step;
            // Iterates over a copy, so onPoll may register or unregister calls.
            for (PollingCall call : new ArrayList<>(calls)) {
                int interval = Math.max(1, call.getIntervalSeconds());
                // Polls when this step crossed a multiple of the interval. With a 2 s period and
                // interval 3, the count goes 2, 4, 6, 8, so calls fire at 4 (crossing 3) and at 6
                // but not at 2 or 8.
                if (count / interval != (count - step) / interval) {
                    call.onPoll(count);
                }
            }
            handler.postDelayed(this, periodMillis);
        }
    };

    /** Starts ticking every periodSeconds seconds. */
    public void start(int periodSeconds) {
        stop();
        periodMillis = Math.max(1, periodSeconds) * 1000L;
        running = true;
        handler.postDelayed(tick, periodMillis);
    }

    public void stop() {
        running = false;
        handler.removeCallbacks(tick);
    }

    public static void register(PollingCall call) {
        if (call != null && !calls.contains(call)) {
            calls.add(call);
        }
    }

    public static void unregister(PollingCall call) {
        calls.remove(call);
    }
}
