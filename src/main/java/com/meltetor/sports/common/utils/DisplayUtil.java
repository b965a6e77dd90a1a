/*
 * Converts dp to px with the system display density, rounding to the nearest pixel; the five
 * conversion methods all return the same value, while the screen size comes from the given
 * context's metrics.
 */
package com.meltetor.sports.common.utils;

import android.content.Context;
import android.content.res.Resources;

/**
 * dp/px conversion and screen size, from the system display metrics.
 */
public class DisplayUtil {

    private static float density() {
        return Resources.getSystem().getDisplayMetrics().density;
    }

    public static int dp2px(float dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel for positive values: 1.5 dp
        // at density 3 is 4.5 + 0.5, which gives 5 px.
        return (int) (dp * density() + 0.5f);
    }

    public static int dip2px(float dp) {
        return dp2px(dp);
    }

    public static int dipToPx(float dp) {
        return dp2px(dp);
    }

    public static int dpToPx(float dp) {
        return dp2px(dp);
    }

    public static int toPx(float dp) {
        return dp2px(dp);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
