package com.meltetor.sports.base;

import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.meltetor.sports.common.utils.DisplayUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Reports keyboard changes from differences in the view's height between layouts. The view is held
 * weakly so this listener does not keep it alive.
 */
public class SoftKeyBoardListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private WeakReference<View> viewRef;
    private List<OnKeyBoardChangeListener> listeners = new ArrayList<>();
    private boolean keyboardShown = false;
    private int lastKeyboardHeight = 0;
    private int threshold;

    private SoftKeyBoardListener(Lifecycle lifecycle, View view) {
        viewRef = new WeakReference<>(view);
        // A jump must exceed one fifth of the screen height to count as a keyboard, e.g. 2400 px
        // gives 480.
        threshold = DisplayUtil.getScreenHeight(view.getContext()) / 5;
        view.getViewTreeObserver().addOnGlobalLayoutListener(this);
        // On destroy, stops layout callbacks and drops listeners.
        lifecycle.addObserver((LifecycleEventObserver) (owner, event) -> SoftKeyBoardListener.this.onLifecycleEvent(view, owner, event));
    }

    public static SoftKeyBoardListener attach(Lifecycle lifecycle, View view){
        return new SoftKeyBoardListener(lifecycle, view);
    }

    private void onLifecycleEvent(View view, LifecycleOwner lifecycleOwner, Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            listeners.clear();
            viewRef = null;
        }
    }

    private void dispatchKeyBoardChange(boolean isShow, int keyboardHeight) {
        // Adding a listener from inside a callback throws ConcurrentModificationException.
        for (OnKeyBoardChangeListener listener : listeners) {
            listener.onKeyBoardChanged(isShow, keyboardHeight);
        }
    }

    public void addKeyBoardChangeListener(OnKeyBoardChangeListener listener) {
        listeners.add(listener);
    }

    @Override
    public void onGlobalLayout() {
        try {
            if (viewRef == null || this.viewRef.get() == null) {
                listeners.clear();
                return;
            }
            int rootHeight = this.viewRef.get().getRootView().getHeight();
            int rootWidth = this.viewRef.get().getRootView().getWidth();
            // Landscape layouts are ignored and do not update the baseline.
            if(rootHeight<rootWidth){
                return;
            }
            int height = this.viewRef.get().getHeight();
            int currentKeyboardHeight = rootHeight - height;

            // A zero baseline, such as the first layout, only records a height and never
            // dispatches. Example: a gap of 100 that grows to 900 gives a diff of 800, which is
            // over 480, so the keyboard is reported with height 800.
            if (currentKeyboardHeight != lastKeyboardHeight && lastKeyboardHeight != 0) {
                int diff = currentKeyboardHeight - lastKeyboardHeight;
                if (diff > threshold && !keyboardShown) {
                    keyboardShown = true;
                    dispatchKeyBoardChange(true, diff);
                } else if (diff < -threshold && keyboardShown) {
                    keyboardShown = false;
                    dispatchKeyBoardChange(false, 0);
                }
            }
            lastKeyboardHeight = currentKeyboardHeight;
        } catch (Exception e) {
            Log.e("KeyBoard", "onGlobalLayout: ", e);
        }
    }

    /**
     * 软键盘显示隐藏监听接口
     */
    public interface OnKeyBoardChangeListener {
        void onKeyBoardChanged(boolean keyboardIsUp, int keyboardHeight);
    }
}
