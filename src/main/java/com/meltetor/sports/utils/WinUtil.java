/*
 * Reads the width in pixels from the activity's resource display metrics; a null activity gives 0.
 */
package com.meltetor.sports.utils;

import android.app.Activity;

/** The activity's screen width in pixels. */
public class WinUtil {
    public static int getScreenWidth(Activity activity) {
        if (activity == null) {
            return 0;
        }
        return activity.getResources().getDisplayMetrics().widthPixels;
    }
}
