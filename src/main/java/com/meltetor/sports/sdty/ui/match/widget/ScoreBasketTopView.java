package com.meltetor.sports.sdty.ui.match.widget;

import android.content.Context;
import android.util.AttributeSet;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meltetor.sports.baselib.data.match.MatchScheduleListItemBean;
import com.meltetor.sports.common.utils.TimeUtil;
import com.meltetor.sports.common.widget.shinebutton.ShineButton;
import com.meltetor.sports.sdty.R;

/** Top line of a basketball row: league, time and the running status; the row's follow star (zWo) beside it. */
public class ScoreBasketTopView extends ScoreCellsView {

    public ScoreBasketTopView(Context context) {
        this(context, null);
    }

    public ScoreBasketTopView(Context context, AttributeSet attrs) {
        super(context, attrs, 3);
    }

    public void setData(MatchScheduleListItemBean match, BaseViewHolder helper, int listType, boolean highlight, int started) {
        if (match == null) {
            return;
        }
        cells[0].setText(toText(match.leagueName));
        cells[1].setText(TimeUtil.formatTime(match.matchTime, "HH:mm"));
        updateTime(match, started);
        ((ShineButton) helper.getView(R.id.zWo)).setChecked(match.focus == 1);
        helper.addOnClickListener(R.id.zWo);
    }

    /** Shows the status (quarter and clock) of a started match. */
    public void updateTime(MatchScheduleListItemBean match, int started) {
        cells[2].setText(match == null || started != 1 ? "" : toText(match.statusLable));
    }
}
