package com.meltetor.sports.main.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Arrays;

/** The bet type switch of the bet form: the play types side by side, one selected at a time. */
public class BtTypeSelector extends LinearLayout {
    private static final String[] TYPES = {"让球", "胜平负", "大小球"};
    private int selectedIndex;

    public BtTypeSelector(Context context) {
        this(context, null);
    }

    public BtTypeSelector(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < TYPES.length; i++) {
            final int index = i;
            TextView tv = new TextView(context);
            tv.setText(TYPES[i]);
            tv.setGravity(Gravity.CENTER);
            tv.setPadding(16, 8, 16, 8);
            tv.setOnClickListener(v -> select(index));
            addView(tv, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        select(0);
    }

    public void select(int index) {
        selectedIndex = index;
        for (int i = 0; i < getChildCount(); i++) {
            TextView tv = (TextView) getChildAt(i);
            tv.setSelected(i == index);
            tv.setTextColor(i == index ? Color.parseColor("#1A66F0") : Color.parseColor("#666666"));
        }
    }

    /** Selects the row of the play type (GsBtManager's names); another type keeps the selection. */
    public void select(String playType) {
        int index = Arrays.asList(TYPES).indexOf(playType);
        if (index >= 0) {
            select(index);
        }
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }
}
