package com.meltetor.sports.common.utils;

import android.os.SystemClock;

/** Drops repeated taps: a tap on the same view id within the interval of the last one counts as fast. */
public class ButtonUtils {
    private static final long FAST_CLICK_MS = 500;
    private static final long DOUBLE_CLICK_MS = 1000;
    private static int lastId = -1;
    private static long lastTime;

    public static boolean isFastClick(int viewId) {
        return isFast(viewId, FAST_CLICK_MS);
    }

    public static boolean isFastDoubleClick(int viewId) {
        return isFast(viewId, DOUBLE_CLICK_MS);
    }

    private static synchronized boolean isFast(int viewId, long interval) {
        long now = SystemClock.elapsedRealtime();
        boolean fast = viewId == lastId && now - lastTime < interval;
        lastId = viewId;
        lastTime = now;
        return fast;
    }
}
