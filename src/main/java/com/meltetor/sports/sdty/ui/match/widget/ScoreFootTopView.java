/*
 * Fills the header line of a football row with the league name, the kick-off time as hours and
 * minutes, and the status text, then sets the follow star held by the row's view holder.
 */
package com.meltetor.sports.sdty.ui.match.widget;

import android.content.Context;
import android.util.AttributeSet;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meltetor.sports.baselib.data.match.MatchScheduleListItemBean;
import com.meltetor.sports.common.utils.TimeUtil;
import com.meltetor.sports.common.widget.shinebutton.ShineButton;
import com.meltetor.sports.sdty.R;

/** Top line of a football row: league, time and status of the match; the row's follow star (zWo) beside it. */
public class ScoreFootTopView extends ScoreCellsView {

    public ScoreFootTopView(Context context) {
        this(context, null);
    }

    public ScoreFootTopView(Context context, AttributeSet attrs) {
        // Three cells with no single-line limit, unlike the team-name lines.
        super(context, attrs, 3);
    }

    public void setData(MatchScheduleListItemBean match, BaseViewHolder helper, int listType, int highlightIndex,
                        boolean compact, int started) {
        // A null match returns before the star is touched.
        if (match == null) {
            return;
        }
        cells[0].setText(toText(match.leagueName));
        cells[1].setText(TimeUtil.formatTime(match.matchTime, "HH:mm"));
        // Status text shows only when started is 1; any other value blanks the cell, so a reused
        // row does not keep an old status.
        cells[2].setText(started == 1 ? toText(match.statusLable) : "");
        ((ShineButton) helper.getView(R.id.zWo)).setChecked(match.focus == 1);
    }
}
