package com.meltetor.sports.base;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.ArrayList;
import java.util.List;

/**
 * Call only after setContentView; the first child of android.R.id.content must already exist.
 */
public class SoftKeyBoardListener2 implements ViewTreeObserver.OnGlobalLayoutListener {

    private final View contentView;
    private final AppCompatActivity activity;
    private final List<OnKeyBoardChangeListener> listeners = new ArrayList<>();
    private boolean initialized = true;
    private int bottomOffset = 0;
    private int rootHeight;
    private int keyboardHeight;

    public SoftKeyBoardListener2(AppCompatActivity activity) {
        this.activity = activity;
        contentView = ((FrameLayout) activity.findViewById(android.R.id.content)).getChildAt(0);
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(this);
        activity.getLifecycle().addObserver((LifecycleEventObserver) this::onLifecycleEvent);
    }

    /**
     * 获取 contentView 在窗体的可视区域
     */
    private int getVisibleHeight(Activity activity) {
        // 获取 状态栏高度
        Rect rect1 = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect1);
        int statusBarHeights = rect1.top;

        //获取View可见区域的bottom
        Rect rect2 = new Rect();
        this.contentView.getWindowVisibleDisplayFrame(rect2);
        int contentBottom = rect2.bottom;

        // Near the root bottom, within a quarter of rootHeight, the gap is taken as a fixed inset
        // such as a navigation bar and remembered. Example: root 2400, bottom 2280, gap 120.
        if (contentBottom + rootHeight / 4 > rootHeight) {
            bottomOffset = rootHeight - contentBottom;
        }
        // The status bar and the remembered inset are added back, so with no keyboard this is
        // about rootHeight. Example: keyboard bottom 1400 gives 1520.
        return contentBottom - rect2.top + statusBarHeights + bottomOffset;
    }

    private void onLifecycleEvent(LifecycleOwner lifecycleOwner, Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            this.contentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            listeners.clear();
        }
    }

    private void checkKeyBoard(Activity activity) {
        // Must be set before getVisibleHeight, which reads it.
        rootHeight = this.contentView.getRootView().getHeight();
        int visibleHeight2 = getVisibleHeight(activity);
        // The field holds the last visible height, not a keyboard height. Its initial 0 makes the
        // first layout always dispatch.
        if (visibleHeight2 != keyboardHeight) {
            int height = rootHeight - visibleHeight2;
            // Example: 2400 - 1520 = 880, which is over 600, so it is reported as shown.
            if (height > rootHeight / 4) {
                dispatchKeyBoardChange(true, height);
            } else {
                dispatchKeyBoardChange(false, 0);
            }
            keyboardHeight = visibleHeight2;
        }
    }

    private void dispatchKeyBoardChange(boolean isShow, int keyboardHeight) {
        for (OnKeyBoardChangeListener listener : listeners) {
            listener.onKeyBoardChanged(isShow, keyboardHeight);
        }
    }

    public void addKeyBoardChangeListener(OnKeyBoardChangeListener listener) {
        listeners.add(listener);
    }

    @Override
    public void onGlobalLayout() {
        checkKeyBoard(this.activity);
    }

    /**
     * 软键盘显示隐藏监听接口
     */
    public interface OnKeyBoardChangeListener {
        void onKeyBoardChanged(boolean keyboardIsUp, int keyboardHeight);
    }
}
