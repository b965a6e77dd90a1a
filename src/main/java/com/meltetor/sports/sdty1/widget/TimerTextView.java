package com.meltetor.sports.sdty1.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Shows a relative time such as "3分钟前"; the caller formats it.
 */
public class TimerTextView extends AppCompatTextView {
    public TimerTextView(Context context) {
        this(context, null);
    }

    public TimerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
