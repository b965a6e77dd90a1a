/*
 * Holds an optional GestureDetector: once one is set, every touch reaching this layout is fed to
 * it and consumed; without one, normal RelativeLayout handling applies.
 */
package com.meltetor.sports.micro_video.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * A video page's root that passes its touches to the screen's gesture detector (double tap to like).
 */
public class MyRelativeLayout extends RelativeLayout {

    private GestureDetector gestureDetector;

    public MyRelativeLayout(Context context) {
        super(context);
    }

    public MyRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setGestureDetector(GestureDetector gestureDetector) {
        this.gestureDetector = gestureDetector;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (gestureDetector != null) {
            gestureDetector.onTouchEvent(event);
            // Returning true also for the down event claims the gesture, so the later events of a
            // tap or double tap keep arriving here.
            return true;
        }
        return super.onTouchEvent(event);
    }
}
