package com.meltetor.sports.sdty.ui.match.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meltetor.sports.baselib.data.match.MatchScheduleListItemBean;
import com.meltetor.sports.common.utils.TimeUtil;

/** Top line of a football row: league, time and status of the match. */
public class ScoreFootTopView extends LinearLayout {

    private final TextView[] cells;

    public ScoreFootTopView(Context context) {
        this(context, null);
    }

    public ScoreFootTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        cells = new TextView[3];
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

    public void setData(MatchScheduleListItemBean match, BaseViewHolder helper, int listType, int highlightIndex,
                        boolean compact, int started) {
        if (match == null) {
            return;
        }
        cells[0].setText(s(match.leagueName));
        cells[1].setText(TimeUtil.formatTime(match.matchTime, "HH:mm"));
        cells[2].setText(started == 1 ? s(match.statusLable) : "");
    }
}
