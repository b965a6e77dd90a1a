/*
 * Builds one chip per stage in a horizontal row inside a scroll view. The stages are copied into
 * this view's own list, so later changes to the caller's list do not change what a tap reports.
 * setData resets the selection to the first chip, and a tap moves the highlight and reports that
 * chip's stage and index.
 */
package com.meltetor.sports.sdty.ui.match.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltetor.sports.baselib.api.data.SeasonStageGroup;

import java.util.ArrayList;
import java.util.List;

/** The stages (groups) of a season as a row of chips; a tap reports the stage and its position. */
public class SeasonStageGroupLayout extends HorizontalScrollView {

    public interface OnGroupItemListener {
        void onGroupItemClick(SeasonStageGroup item, int position);
    }

    private final LinearLayout row;
    private final List<SeasonStageGroup> data = new ArrayList<>();
    private OnGroupItemListener listener;
    private int selected;

    public SeasonStageGroupLayout(Context context) {
        this(context, null);
    }

    public SeasonStageGroupLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        row = new LinearLayout(context);
        // HorizontalScrollView takes a single child, so all the chips go into this one row.
        addView(row);
    }

    public void setGroupItemListener(OnGroupItemListener listener) {
        this.listener = listener;
    }

    public void setData(List<SeasonStageGroup> groups) {
        data.clear();
        if (groups != null) {
            data.addAll(groups);
        }
        // Old chips are removed before new ones are added. The selection goes back to 0 even for
        // an empty list; mark then finds no chip to colour.
        row.removeAllViews();
        selected = 0;
        for (int i = 0; i < data.size(); i++) {
            final int position = i;
            TextView tv = new TextView(getContext());
            tv.setGravity(Gravity.CENTER);
            tv.setPadding(24, 12, 24, 12);
            tv.setText(data.get(i).getGroupName());
            tv.setOnClickListener(v -> {
                // Each chip captures its own position, so the listener gets the tapped chip's
                // index and its stage, read from the copied list.
                selected = position;
                mark();
                if (listener != null) {
                    listener.onGroupItemClick(data.get(position), position);
                }
            });
            row.addView(tv);
        }
        mark();
    }

    private void mark() {
        for (int i = 0; i < row.getChildCount(); i++) {
            ((TextView) row.getChildAt(i)).setTextColor(i == selected ? Color.parseColor("#A84300") : Color.DKGRAY);
        }
    }
}
