/*
 * Frame container that watches vertical finger movement and reports, once per gesture, when a drag
 * has started. dispatchTouchEvent records the y position on ACTION_DOWN and compares each
 * ACTION_MOVE against that position. The listener is notified the first time the distance exceeds
 * the threshold. Every event is still passed to super, so the children receive touches unchanged.
 */
package com.meltetor.sports.sdty1.ui.home.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 定义用来监听滑动操作的容器
 */
public class ScrollFramelayout extends FrameLayout {

    private OnScollerListener scrollListener;
    /**
     * Y position of the last ACTION_DOWN, in pixels relative to this view.
     */
    float y;
    /**
     * Reset on every ACTION_DOWN, so each gesture can notify the listener at most once.
     */
    private boolean scrolling;

    public ScrollFramelayout(@NonNull Context context) {
        super(context);
    }

    public ScrollFramelayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollFramelayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN and ACTION_MOVE are matched; any other action, including an up or a
        // cancel, falls to default and changes no state.
        int action = ev.getAction();
        float deltaY;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                scrolling = false;
                y = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float moveY = ev.getY();
                // The distance is absolute, so a down at 100 followed by a move to 111 or to 89
                // both give more than 10 and fire.
                deltaY = Math.abs(moveY - y);
                if (deltaY > 10) {//竖直滑动超过阈值时只通知一次,事件照常分发
                    // Without a listener, scrolling stays false, so a listener set in the middle
                    // of a gesture can still fire once.
                    if (scrollListener != null && !scrolling) {
                        scrolling = true;
                        scrollListener.onScrollStart();
                    }
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }


    /**
     * 设置监听器
     */
    public void setScollerListener(OnScollerListener listener) {
        this.scrollListener = listener;
    }

    public interface OnScollerListener {
        /**
         * Called on the UI thread from dispatchTouchEvent, before the event reaches the children.
         */
        public void onScrollStart();
    }

}
