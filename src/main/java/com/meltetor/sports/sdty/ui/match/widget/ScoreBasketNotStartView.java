/*
 * Fills a three-cell, single-line row for a basketball match not yet begun, with the guest's name
 * on the left, "VS" in the middle and the host's name on the right.
 */
package com.meltetor.sports.sdty.ui.match.widget;

import android.content.Context;
import android.util.AttributeSet;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meltetor.sports.baselib.data.match.MatchScheduleListItemBean;
import com.meltetor.sports.sdty.ui.match.scorelist.ui.basketball.BasketBallOdsManager;

/** Body of a basketball row before tip-off: guest, "VS", host. */
public class ScoreBasketNotStartView extends ScoreCellsView {

    public ScoreBasketNotStartView(Context context) {
        this(context, null);
    }

    public ScoreBasketNotStartView(Context context, AttributeSet attrs) {
        super(context, attrs, 3);
        singleLineCells();
    }

    public void setData(MatchScheduleListItemBean match, BaseViewHolder helper, int listType, int type,
                        BasketBallOdsManager oddsManager) {
        // With a null match the method returns early, and the cells keep whatever text they last
        // had.
        if (match == null) {
            return;
        }
        cells[0].setText(toText(match.guestTeamName));
        // There is no score before the start, so the middle cell holds fixed text rather than
        // match data.
        cells[1].setText("VS");
        cells[2].setText(toText(match.hostTeamName));
    }
}
