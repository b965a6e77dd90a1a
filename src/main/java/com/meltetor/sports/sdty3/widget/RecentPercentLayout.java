package com.meltetor.sports.sdty3.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The comparison bar of the recent-record rows. showValue rows compare raw values, which fill the
 * whole width in proportion; percent rows show each side as its own share of half the width.
 */
public class RecentPercentLayout extends HistoryPercentLayout {
    public RecentPercentLayout(Context context) {
        super(context);
    }

    public RecentPercentLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setShowValue(boolean showValue) {
        setShowAll(showValue);
    }
}
