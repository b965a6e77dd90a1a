/*
 * Fills a three-cell, single-line row for a started basketball match: the guest's name, the score
 * with the guest's points first, then the host's name.
 */
package com.meltetor.sports.sdty.ui.match.widget;

import android.content.Context;
import android.util.AttributeSet;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meltetor.sports.baselib.data.match.MatchScheduleListItemBean;
import com.meltetor.sports.sdty.ui.match.scorelist.ui.basketball.BasketBallOdsManager;

/** Body of a started basketball row: guest, score, host. */
public class ScoreBasketHadStartView extends ScoreCellsView {

    public ScoreBasketHadStartView(Context context) {
        this(context, null);
    }

    public ScoreBasketHadStartView(Context context, AttributeSet attrs) {
        super(context, attrs, 3);
        singleLineCells();
    }

    public void setData(MatchScheduleListItemBean match, BaseViewHolder helper, int listType, int type,
                        BasketBallOdsManager oddsManager) {
        // A null match returns without touching the cells, so a reused view keeps the previous
        // row's text.
        if (match == null) {
            return;
        }
        cells[0].setText(toText(match.guestTeamName));
        // The score keeps the same guest-host order as the names around it: guest 98 and host 101
        // show as "98 - 101".
        cells[1].setText(match.guestTeamScore + " - " + match.hostTeamScore);
        cells[2].setText(toText(match.hostTeamName));
    }
}
