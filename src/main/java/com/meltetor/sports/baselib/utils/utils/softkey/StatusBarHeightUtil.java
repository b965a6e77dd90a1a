/*
 * Sets a view's layout height to a status bar height the caller supplies; it does not measure the
 * bar itself.
 */
package com.meltetor.sports.baselib.utils.utils.softkey;

import android.view.View;
import android.view.ViewGroup;

/** Sizes a placeholder view to the status bar's height. */
public class StatusBarHeightUtil {

    private StatusBarHeightUtil() {
    }

    public static void setStatusBarHeight(View view, int height) {
        if (view == null) {
            return;
        }
        // A null view is skipped. A view with no layout params yet, such as one not added to a
        // parent, is left unchanged.
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp != null) {
            lp.height = height;
            view.setLayoutParams(lp);
        }
    }

    public static void applyStatusBarHeight(View view, int height) {
        setStatusBarHeight(view, height);
    }
}
