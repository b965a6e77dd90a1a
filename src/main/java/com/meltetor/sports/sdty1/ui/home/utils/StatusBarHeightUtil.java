package com.meltetor.sports.sdty1.ui.home.utils;

import android.view.View;
import android.view.ViewGroup;

public class StatusBarHeightUtil {
    /** Grows the view's height by the status bar height and pads its content below the bar. */
    public static void setStatusBarHeight(View view, int statusBarHeight) {
        if (view == null) {
            return;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null && params.height > 0) {
            params.height += statusBarHeight;
            view.setLayoutParams(params);
        }
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + statusBarHeight, view.getPaddingRight(), view.getPaddingBottom());
    }

    public static void applyStatusBarHeight(View view, int statusBarHeight) {
        setStatusBarHeight(view, statusBarHeight);
    }
}
