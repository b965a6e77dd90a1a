/*
 * The scroll flag gates both intercepting and handling touches, so while it is false swipes never
 * change the page and setCurrentItem still does. setOnPageChangeListener adapts the banner
 * library's listener by forwarding each of the three ViewPager callbacks to it.
 */
package com.meltetor.sports.common.widget.viewpager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/** A ViewPager that pages by swipe only while setScroll(true); pages can always be set in code. */
public class NoScrollViewPager extends ViewPager {
    /**
     * It defaults to false, so swiping between pages is off until setScroll(true).
     */
    private boolean scroll;

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Hands the page events to a banner-style listener. */
    public NoScrollViewPager setOnPageChangeListener(com.youth.banner.listener.OnPageChangeListener listener) {
        // This adds a listener rather than replacing one, so calling it twice delivers every event
        // twice. It returns this for chaining.
        addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                listener.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                listener.onPageScrollStateChanged(state);
            }
        });
        return this;
    }

    public void setScroll(boolean scroll) {
        this.scroll = scroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With scroll false the pager never intercepts, so child views receive the whole gesture.
        return scroll && super.onInterceptTouchEvent(ev);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false marks the touch as unhandled, so it passes on to the parent.
        return scroll && super.onTouchEvent(ev);
    }
}
