package com.meltetor.sports.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

/**
 * An app bar behaviour whose fling can be stopped: stopScroll ends a running fling, and a touch on the bar
 * stops one too, so the bar doesn't keep moving after the page changes.
 */
public class AppBarLayoutBehavior extends AppBarLayout.Behavior {
    private AppBarLayout appBar;

    public AppBarLayoutBehavior() {
    }

    public AppBarLayoutBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull CoordinatorLayout parent, @NonNull AppBarLayout child, @NonNull MotionEvent ev) {
        appBar = child;
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            stopScroll();
        }
        return super.onInterceptTouchEvent(parent, child, ev);
    }

    /**
     * Stops a running fling of the bar (nothing to do when none runs): the fling's scroller and its
     * runnable are private to HeaderBehavior, so they are reached by name.
     */
    public AppBarLayoutBehavior stopScroll() {
        try {
            Class<?> header = AppBarLayout.Behavior.class.getSuperclass().getSuperclass();
            java.lang.reflect.Field runnableField = header.getDeclaredField("flingRunnable");
            runnableField.setAccessible(true);
            Runnable flingRunnable = (Runnable) runnableField.get(this);
            if (flingRunnable != null && appBar != null) {
                appBar.removeCallbacks(flingRunnable);
                runnableField.set(this, null);
            }
            java.lang.reflect.Field scrollerField = header.getDeclaredField("scroller");
            scrollerField.setAccessible(true);
            android.widget.OverScroller scroller = (android.widget.OverScroller) scrollerField.get(this);
            if (scroller != null) {
                scroller.forceFinished(true);
            }
        } catch (ReflectiveOperationException | RuntimeException ignored) {
        }
        return this;
    }
}
