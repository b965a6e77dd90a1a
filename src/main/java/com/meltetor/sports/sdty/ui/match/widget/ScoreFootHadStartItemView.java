/*
 * Fills a three-cell, single-line row for a started football match, with the host on the left, the
 * reverse of the basketball rows.
 */
package com.meltetor.sports.sdty.ui.match.widget;

import android.content.Context;
import android.util.AttributeSet;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meltetor.sports.baselib.data.match.MatchScheduleListItemBean;

/** Body of a started football row: host, score, guest. */
public class ScoreFootHadStartItemView extends ScoreCellsView {

    public ScoreFootHadStartItemView(Context context) {
        this(context, null);
    }

    public ScoreFootHadStartItemView(Context context, AttributeSet attrs) {
        super(context, attrs, 3);
        singleLineCells();
    }

    public void setData(MatchScheduleListItemBean match, BaseViewHolder helper, int listType, int type) {
        // A null match leaves the cells as they were.
        if (match == null) {
            return;
        }
        cells[0].setText(toText(match.hostTeamName));
        // The score follows the host-guest order of the names: host 2 and guest 1 show as "2 - 1".
        cells[1].setText(match.hostTeamScore + " - " + match.guestTeamScore);
        cells[2].setText(toText(match.guestTeamName));
    }
}
