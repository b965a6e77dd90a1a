/*
 * A LinearLayout with just the two standard view constructors, adding no children, state or
 * drawing of its own.
 */
package com.meltetor.sports.widget;

public class PeriodResultView extends android.widget.LinearLayout {
    public PeriodResultView(android.content.Context context) {
        super(context);
    }

    public PeriodResultView(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }

}
