package com.meltetor.sports.baselib.utils;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/** Status bar height and drawing content behind a transparent status bar. */
public class StatusBarUtils {

    private StatusBarUtils() {
    }

    /** The status bar height in pixels from the system dimension; 0 when it has none. */
    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /** Adds the status bar height to the view's top padding and, for a fixed height, to its height. */
    public static void addStatusBarPadding(View view) {
        int height = getStatusBarHeight(view.getContext());
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + height, view.getPaddingRight(), view.getPaddingBottom());
        if (view.getLayoutParams() != null && view.getLayoutParams().height >= 0) {
            view.getLayoutParams().height += height;
            view.setLayoutParams(view.getLayoutParams());
        }
    }

    /** Lays the content out behind the status bar. */
    public static void setImmersive(Window window) {
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    /** A transparent status bar over content laid out behind it. */
    public static void setTransparent(Window window) {
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        setImmersive(window);
        window.setStatusBarColor(Color.TRANSPARENT);
    }
}
