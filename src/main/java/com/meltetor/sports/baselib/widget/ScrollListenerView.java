/*
 * Overrides onScrollChanged to forward every change of scroll position to one optional listener
 * set through setScrollListener.
 */
package com.meltetor.sports.baselib.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

/** A NestedScrollView that reports each scroll (x, y, old x, old y) to a listener. */
public class ScrollListenerView extends NestedScrollView {

    public interface OnScrollListener {
        void onScroll(int scrollX, int scrollY, int oldScrollX, int oldScrollY);
    }

    private OnScrollListener scrollListener;

    public ScrollListenerView(Context context) {
        super(context);
    }

    public ScrollListenerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only one listener is held; passing null stops the callbacks.
     */
    public void setScrollListener(OnScrollListener listener) {
        this.scrollListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The superclass runs first, so the listener sees the view after it has handled the new
        // position.
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            scrollListener.onScroll(l, t, oldl, oldt);
        }
    }
}
