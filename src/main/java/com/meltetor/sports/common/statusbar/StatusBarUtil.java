package com.meltetor.sports.common.statusbar;

import android.app.Activity;

/** The status bar height of the activity's window, in pixels. */
public class StatusBarUtil {
    public static int getStatusBarHeight(Activity activity) {
        return StatusBarUtils.getStatusBarHeight(activity);
    }
}
