package com.meltetor.sports.sdty.ui.match.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.meltetor.sports.baselib.data.match.MatchScheduleListItemBean;

/** The data line a football row shows in the data score mode: the match status and score. */
public class ScoreModelItemDataView extends LinearLayout {

    private final TextView[] cells;

    public ScoreModelItemDataView(Context context) {
        this(context, null);
    }

    public ScoreModelItemDataView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        cells = new TextView[2];
        for (int i = 0; i < cells.length; i++) {
            cells[i] = new TextView(context);
            cells[i].setGravity(Gravity.CENTER);
            addView(cells[i], new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
    }

    private static String s(Object o) {
        return o == null ? "" : String.valueOf(o);
    }

    public CharSequence getCellText(int i) {
        return cells[i].getText();
    }

    public void setData(MatchScheduleListItemBean match, int listType) {
        if (match == null) {
            return;
        }
        cells[0].setText(s(match.statusLable));
        cells[1].setText(match.hostTeamScore + " - " + match.guestTeamScore);
    }
}
