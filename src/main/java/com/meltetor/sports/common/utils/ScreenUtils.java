/*
 * Reads density and screen pixel sizes from a context and converts dp to pixels; getScreenSize
 * goes through the Activity's window manager, while the other methods use resource display
 * metrics.
 */
package com.meltetor.sports.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.DisplayMetrics;

/**
 * @description 获取屏幕属性类
 */
public class ScreenUtils {

    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    public static float dpToPx(Context context, float dp) {
        if (context == null) {
            // A null context yields -1, which dpToPixels turns into (int)(-0.5) = 0.
            return -1.0F;
        } else {
            float scale = getDensity(context);
            return dp * scale;
        }
    }

    public static int dpToPixels(Context context, float dp) {
        // Adding 0.5 before truncating rounds positive values: 10 dp at density 2.75 is 27.5,
        // which gives 28.
        return (int) (dpToPx(context, dp) + 0.5F);
    }

    public static DisplayMetrics getDisplayMetrics2(Context context) {
        Activity activity;
        // Unwraps at most one ContextWrapper layer, so the context must be an Activity or wrap one
        // directly; otherwise the cast throws ClassCastException.
        if ((!(context instanceof Activity)) && ((context instanceof ContextWrapper))) {
            activity = (Activity) ((ContextWrapper) context).getBaseContext();
        } else {
            activity = (Activity) context;
        }
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 获取当前屏幕的宽高
     * width = int[0] , height = int[1]
     */
    public static int[] getScreenSize(Context context) {
        final DisplayMetrics dm = getDisplayMetrics2(context);
        int[] screenSize = new int[2];
        screenSize[0] = dm.widthPixels;
        screenSize[1] = dm.heightPixels;
        return screenSize;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
