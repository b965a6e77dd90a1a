package com.meltetor.sports.sdty.ui.match.score.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * An overlay laid over a screen (score pop-ups) that lets touches reach the screen below, except
 * where a clickable pop-up lies.
 */
public class PenetrateFrameLayout extends FrameLayout {

    /** Told of each touch on the overlay; returning true keeps it from the screen below. */
    public interface TouchEventListener {
        default boolean onTouch(MotionEvent event) {
            return false;
        }
    }

    private TouchEventListener touchEventListener;

    public PenetrateFrameLayout(Context context) {
        super(context);
    }

    public PenetrateFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTouchEventListener(TouchEventListener listener) {
        this.touchEventListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return touchEventListener != null && touchEventListener.onTouch(event);
    }
}
