package com.meltetor.sports.common.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.appbar.AppBarLayout;

/**
 * An AppBarLayout that reports when it becomes expanded, collapsed or idle while it scrolls.
 */
public class AppBarLayoutWrapper extends AppBarLayout {

    public AppBarLayoutWrapper(Context context) {
        super(context);
    }

    public AppBarLayoutWrapper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Hears the offsets and the state changes of the app bar. */
    public abstract static class AppBarStateChangeListener extends com.meltetor.sports.common.widget.AppBarStateChangeListener {
    }

    private com.meltetor.sports.common.widget.AppBarStateChangeListener appBarStateChangeListener;

    public void setAppBarStateChangeListener(com.meltetor.sports.common.widget.AppBarStateChangeListener listener) {
        if (appBarStateChangeListener != null) {
            removeOnOffsetChangedListener(appBarStateChangeListener);
        }
        appBarStateChangeListener = listener;
        if (listener != null) {
            addOnOffsetChangedListener(listener);
        }
    }
}
