/*
 * Returning false from both touch hooks keeps the pager from intercepting or dragging, so child
 * views still get their touches and pages change only through setCurrentItem.
 */
package com.meltetor.sports.baselib.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/** A ViewPager that pages only in code (setCurrentItem): swipes are not taken. */
public class UnScrollViewPager extends ViewPager {

    public UnScrollViewPager(Context context) {
        super(context);
    }

    public UnScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }

    /** Pages without the scroll animation. */
    @Override
    public void setCurrentItem(int item) {
        // The one-argument form always jumps without animation; the two-argument form is not
        // overridden and can still animate.
        super.setCurrentItem(item, false);
    }
}
