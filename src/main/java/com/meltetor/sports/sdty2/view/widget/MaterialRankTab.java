/*
 * Row of three ranking tabs whose positions are the type numbers reported to the listener. The
 * tabs are fixed at construction, and tab 0 starts selected. A tap updates typeSelected and the
 * highlight first and then calls the listener, so getTypeSelected already returns the new type
 * inside the callback.
 */
package com.meltetor.sports.sdty2.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltetor.sports.common.widget.Selector;

/**
 * The ranking type switch of the material home: 0 hit rate, 1 streak, 2 return.
 */
public class MaterialRankTab extends LinearLayout {
    private static final String[] TYPES = {"命中榜", "连红榜", "回报榜"};
    private int typeSelected;
    private Selector.OnItemClickListener onItemClickListener;

    public MaterialRankTab(Context context) {
        this(context, null);
    }

    public MaterialRankTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // 10 dp sideways and 5 dp above and below, converted to pixels.
        int padding = (int) (10 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < TYPES.length; i++) {
            final int position = i;
            TextView tab = new TextView(context);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, padding / 2, padding, padding / 2);
            tab.setText(TYPES[i]);
            tab.setOnClickListener(v -> {
                select(position);
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position);
                }
            });
            addView(tab);
        }
        // Runs after all tabs are added, because select walks the children to color them.
        select(0);
    }

    private void select(int position) {
        typeSelected = position;
        // Exactly one tab is selected and blue, and the rest are grey.
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            tab.setSelected(i == position);
            tab.setTextColor(Color.parseColor(i == position ? "#1565C0" : "#666666"));
        }
    }

    public int getTypeSelected() {
        return typeSelected;
    }

    public void setOnItemClickListener(Selector.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
