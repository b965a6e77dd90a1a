/*
 * Each smoothScrollToPosition call builds a fresh LinearSmoothScroller with a fixed pace per pixel
 * and start snapping, then hands it to startSmoothScroll; plain scrolling and layout stay those of
 * LinearLayoutManager.
 */
package com.meltetor.sports.baselib.widget;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

/** A LinearLayoutManager whose smooth scroll moves at an even pace and stops with the row at the start. */
public class SmoothScrollLayoutManager extends LinearLayoutManager {

    /** Milliseconds to scroll one inch. */
    public static final float MILLIS_PER_INCH = 50f;

    public SmoothScrollLayoutManager(Context context) {
        super(context);
    }

    public SmoothScrollLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // Milliseconds per pixel are 50 divided by the screen's dots per inch, so at 480
                // dpi a pixel takes about 0.104 ms and 1000 px about 104 ms.
                return MILLIS_PER_INCH / displayMetrics.densityDpi;
            }

            @Override
            protected int getVerticalSnapPreference() {
                // Places the target row's start edge at the list's start edge, rather than
                // scrolling only until the row is visible.
                return SNAP_TO_START;
            }

            @Override
            protected int getHorizontalSnapPreference() {
                return SNAP_TO_START;
            }
        };
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }
}
