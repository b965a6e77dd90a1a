package com.meltetor.sports.user.utils;

/**
 * Guards buttons against repeated taps: a tap counts as fast when the same view was tapped shortly
 * before.
 */
public class ButtonUtils {

    private static final long DOUBLE_CLICK_INTERVAL = 1000L;
    private static final long FAST_CLICK_INTERVAL = 500L;

    private static long lastClickTime;
    private static int lastViewId = -1;

    /**
     * True when the view with this id was tapped less than a second ago.
     */
    public static boolean isFastDoubleClick(int viewId) {
        return isWithin(viewId, DOUBLE_CLICK_INTERVAL);
    }

    /**
     * True when the view with this id was tapped less than half a second ago.
     */
    public static boolean isFastClick(int viewId) {
        return isWithin(viewId, FAST_CLICK_INTERVAL);
    }

    private static synchronized boolean isWithin(int viewId, long interval) {
        long now = System.currentTimeMillis();
        boolean fast = viewId == lastViewId && now - lastClickTime < interval;
        lastClickTime = now;
        lastViewId = viewId;
        return fast;
    }
}
