/*
 * Reads the height of the status bar from the platform's "status_bar_height" dimen, then either
 * returns it or adds it to a view's top padding. It also lets a window draw under a transparent
 * status bar; setImmersive only calls setTransparent.
 */
package com.meltetor.sports.common.statusbar;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status bar height, padding and transparent/immersive windows.
 */
public class StatusBarUtils {

    public static int getStatusBarHeight(Context context) {
        // A null context falls back to the system resources, which still hold the platform dimen.
        Resources res = context == null ? Resources.getSystem() : context.getResources();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier gives 0 when the resource is absent, so the height is then 0.
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    /** Adds the status bar height to the view's top padding. */
    public static void addStatusBarPadding(View view) {
        if (view == null) {
            return;
        }
        Resources res = view.getResources();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        int h = id > 0 ? res.getDimensionPixelSize(id) : 0;
        // Each call adds the height again: padding 8 px with height 72 px gives 80, and a second
        // call gives 152.
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + h, view.getPaddingRight(), view.getPaddingBottom());
    }

    public static void setTransparent(Window window) {
        // The translucent flag is cleared so the color set below applies. The layout flags let
        // content reach behind the bar with stable insets. FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is
        // what lets setStatusBarColor take effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    public static void setImmersive(Window window) {
        setTransparent(window);
    }
}
