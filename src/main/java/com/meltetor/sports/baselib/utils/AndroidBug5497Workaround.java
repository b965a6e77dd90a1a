/*
 * Listens to each global layout pass of the content view's first child. When the visible window
 * height changes, it sets that child's height to the visible height while the keyboard seems open,
 * and back to MATCH_PARENT otherwise. Nothing holds the instance but the listener.
 */
package com.meltetor.sports.baselib.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Android issue 5497: in a full-screen activity adjustResize does not shrink the content for the
 * keyboard. This resizes the content view to the visible frame whenever it changes.
 */
public class AndroidBug5497Workaround {

    private final View child;
    /**
     * Starts at 0, so the first layout pass always applies a height.
     */
    private int usableHeightPrevious;

    public static void assistActivity(Activity activity) {
        new AndroidBug5497Workaround(activity);
    }

    private AndroidBug5497Workaround(Activity activity) {
        FrameLayout content = activity.findViewById(android.R.id.content);
        child = content.getChildAt(0);
        if (child != null) {
            child.getViewTreeObserver().addOnGlobalLayoutListener(this::possiblyResizeChildOfContent);
        }
    }

    private void possiblyResizeChildOfContent() {
        Rect r = new Rect();
        child.getWindowVisibleDisplayFrame(r);
        int usableHeightNow = r.bottom - r.top;
        if (usableHeightNow != usableHeightPrevious) {
            int full = child.getRootView().getHeight();
            ViewGroup.LayoutParams lp = child.getLayoutParams();
            // The keyboard counts as open when more than a quarter of the root is hidden: with a
            // root of 2000, a visible 1200 hides 800, more than 500, so the height becomes 1200; a
            // visible 1950 hides only 50, so the height becomes MATCH_PARENT.
            lp.height = full - usableHeightNow > full / 4 ? usableHeightNow : ViewGroup.LayoutParams.MATCH_PARENT;
            child.requestLayout();
            usableHeightPrevious = usableHeightNow;
        }
    }
}
