package com.meltetor.sports.utils;

import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

/** View helpers: drop taps that come within a short time of the last one; take a view out of its parent. */
public class ViewUtil {
    private static final long FAST_CLICK_MS = 500;
    private static final long DOUBLE_CLICK_MS = 1000;
    private static long lastClickTime;

    public static boolean isFastClick() {
        return isFast(FAST_CLICK_MS);
    }

    public static boolean isFastDoubleClick() {
        return isFast(DOUBLE_CLICK_MS);
    }

    private static synchronized boolean isFast(long interval) {
        long now = SystemClock.elapsedRealtime();
        boolean fast = lastClickTime != 0 && now - lastClickTime < interval;
        lastClickTime = now;
        return fast;
    }

    public static void removeFromParent(View view) {
        if (view == null) {
            return;
        }
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
    }
}
