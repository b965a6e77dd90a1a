package com.meltetor.sports.sdty3.util;

import android.content.res.Resources;

/** Converts dp to pixels with the system display density. */
public class DpUtil {
    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
