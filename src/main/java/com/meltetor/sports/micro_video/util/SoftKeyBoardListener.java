/*
 * Watches the activity's window for the soft keyboard: the constructor registers a global layout
 * listener on the decor view, and each layout pass compares the visible frame height with a stored
 * baseline. A change beyond the threshold calls the listener set through setListener and moves the
 * baseline; smaller changes leave the baseline where it was, so they add up against the old value.
 */
package com.meltetor.sports.micro_video.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Tells when the soft keyboard of an activity opens or closes, from the change of the window's visible height.
 */
public class SoftKeyBoardListener {

    public interface OnSoftKeyBoardChangeListener {
        void keyBoardShow(int height);

        void keyBoardHide(int height);
    }

    private final View rootView;
    /**
     * Zero means no layout pass has been seen yet; after that it holds the height at the last
     * reported keyboard change.
     */
    private int rootViewVisibleHeight;
    /**
     * Null until setListener is called; changes detected before then still move the baseline but
     * are not reported.
     */
    private OnSoftKeyBoardChangeListener listener;

    public SoftKeyBoardListener(Activity activity) {
        rootView = activity.getWindow().getDecorView();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                rootView.getWindowVisibleDisplayFrame(r);
                int visibleHeight = r.height();
                // The first pass only records a baseline, for example 1920 px, so nothing is
                // reported for the initial layout.
                if (rootViewVisibleHeight == 0) {
                    rootViewVisibleHeight = visibleHeight;
                    return;
                }
                // A change of more than 200 px is the keyboard opening or closing.
                if (rootViewVisibleHeight - visibleHeight > 200) {
                    if (listener != null) {
                        listener.keyBoardShow(rootViewVisibleHeight - visibleHeight);
                    }
                    rootViewVisibleHeight = visibleHeight;
                } else if (visibleHeight - rootViewVisibleHeight > 200) {
                    if (listener != null) {
                        listener.keyBoardHide(visibleHeight - rootViewVisibleHeight);
                    }
                    rootViewVisibleHeight = visibleHeight;
                }
            }
        });
    }

    public void setListener(OnSoftKeyBoardChangeListener listener) {
        this.listener = listener;
    }
}
