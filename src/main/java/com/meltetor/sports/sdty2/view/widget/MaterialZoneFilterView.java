/*
 * Vertical list of three options whose index is the current selection. A tap stores the index and
 * then calls the listener with true. The view stays visible, so closing it is up to the listener.
 * currentSelect is 0 until an option is tapped.
 */
package com.meltetor.sports.sdty2.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The period filter of an expert's material zone: 0 all, 1 football, 2 basketball. Picking one
 * closes the filter with select=true.
 */
public class MaterialZoneFilterView extends LinearLayout {
    private static final String[] OPTIONS = {"全部", "足球", "篮球"};
    private int currentSelect;
    /**
     * Null until setListener is called. Taps still update currentSelect without a listener.
     */
    private OnDismissListener listener;

    public MaterialZoneFilterView(Context context) {
        this(context, null);
    }

    public MaterialZoneFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        int padding = (int) (14 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < OPTIONS.length; i++) {
            final int position = i;
            TextView option = new TextView(context);
            option.setGravity(Gravity.CENTER);
            option.setPadding(padding, padding, padding, padding);
            option.setText(OPTIONS[i]);
            // Tapping the option that is already chosen reports again, because nothing checks for
            // a change.
            option.setOnClickListener(v -> {
                currentSelect = position;
                if (listener != null) {
                    listener.onDismiss(true);
                }
            });
            addView(option);
        }
    }

    public int getCurrentSelect() {
        return currentSelect;
    }

    public void setListener(OnDismissListener listener) {
        this.listener = listener;
    }

    public interface OnDismissListener {
        void onDismiss(boolean select);
    }
}
