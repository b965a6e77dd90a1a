/*
 * A ScrollView that passes each new scroll position to a single listener, for callers that react
 * to scrolling.
 */
package com.meltetor.sports.sdty1.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A ScrollView that reports its scroll position.
 */
public class CompatibleScrollView extends ScrollView {
    private OnScrollistener onScrollistener;

    public CompatibleScrollView(Context context) {
        this(context, null);
    }

    public CompatibleScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollistener(OnScrollistener onScrollistener) {
        this.onScrollistener = onScrollistener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // The position is reported after the superclass has updated: x and y are the new
        // horizontal and vertical offsets, and the old values are dropped.
        if (onScrollistener != null) {
            onScrollistener.onScroll(l, t);
        }
    }

    public interface OnScrollistener {
        void onScroll(int x, int y);
    }
}
