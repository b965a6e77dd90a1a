package com.meltetor.sports.sdty.ui.match.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meltetor.sports.baselib.data.match.MatchScheduleListItemBean;
import com.meltetor.sports.common.utils.TimeUtil;

/** Top line of a basketball row: league, time and the running status. */
public class ScoreBasketTopView extends LinearLayout {

    private final TextView[] cells;

    public ScoreBasketTopView(Context context) {
        this(context, null);
    }

    public ScoreBasketTopView(Context context, AttributeSet attrs) {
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

    public void setData(MatchScheduleListItemBean match, BaseViewHolder helper, int listType, boolean highlight, int started) {
        if (match == null) {
            return;
        }
        cells[0].setText(s(match.leagueName));
        cells[1].setText(TimeUtil.formatTime(match.matchTime, "HH:mm"));
        updateTime(match, started);
    }

    /** Shows the status (quarter and clock) of a started match. */
    public void updateTime(MatchScheduleListItemBean match, int started) {
        cells[2].setText(match == null || started != 1 ? "" : s(match.statusLable));
    }
}
