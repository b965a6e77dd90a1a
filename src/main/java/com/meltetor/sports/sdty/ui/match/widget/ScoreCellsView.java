package com.meltetor.sports.sdty.ui.match.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A line of a score list row: a few centred text cells of equal width. */
public class ScoreCellsView extends LinearLayout {

    protected final TextView[] cells;

    protected ScoreCellsView(Context context, AttributeSet attrs, int cellCount) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        cells = new TextView[cellCount];
        for (int i = 0; i < cells.length; i++) {
            cells[i] = new TextView(context);
            cells[i].setGravity(Gravity.CENTER);
            addView(cells[i], new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
    }

    /** Keeps each cell to one line, a longer text (a team's name) cut with an ellipsis. */
    protected void singleLineCells() {
        for (TextView cell : cells) {
            cell.setSingleLine();
            cell.setEllipsize(TextUtils.TruncateAt.END);
        }
    }

    protected static String toText(Object o) {
        return o == null ? "" : String.valueOf(o);
    }

    public CharSequence getCellText(int i) {
        return cells[i].getText();
    }
}
