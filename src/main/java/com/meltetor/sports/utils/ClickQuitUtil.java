package com.meltetor.sports.utils;

import android.os.SystemClock;

/** Drops a tap that comes within 500 ms of the last one counted. */
public class ClickQuitUtil {
    private static final long INTERVAL_MS = 500;
    private static long lastClickTime;

    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        boolean fast = lastClickTime != 0 && now - lastClickTime < INTERVAL_MS;
        if (!fast) {
            lastClickTime = now;
        }
        return fast;
    }
}
