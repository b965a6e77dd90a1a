/*
 * Converts dp to whole pixels using either the system's density or a context's density. Adding 0.5
 * before the cast rounds the result, so 10 dp at density 2.75 gives 28.
 */
package com.meltetor.sports.utils;

import android.content.Context;
import android.content.res.Resources;

/**
 * dp to px conversion.
 */
public class DpUtil {

    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int dpToPx(float dp) {
        return dp2px(dp);
    }

    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
