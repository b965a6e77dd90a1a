package com.meltetor.sports.sdty1.ui.home.utils;

public class ClickQuitUtil {
    private static final int MIN_DELAY = 1000;
    private static long lastClickTime;

    /** True when this call comes within a second of the previous accepted one. */
    public static boolean isFastClick() {
        long now = System.currentTimeMillis();
        boolean fast = now - lastClickTime < MIN_DELAY;
        if (!fast) {
            lastClickTime = now;
        }
        return fast;
    }
}
