package com.meltetor.sports.sdty.ui.match.widget;

import android.content.Context;
import android.util.AttributeSet;
import com.meltetor.sports.baselib.data.match.MatchScheduleListItemBean;

/** The data line a football row shows in the standard and data score modes: host, score (VS before the start), guest (long names cut with an ellipsis). */
public class ScoreModelItemDataView extends ScoreCellsView {

    public ScoreModelItemDataView(Context context) {
        this(context, null);
    }

    public ScoreModelItemDataView(Context context, AttributeSet attrs) {
        super(context, attrs, 3);
        singleLineCells();
    }

    public void setData(MatchScheduleListItemBean match, int listType) {
        if (match == null) {
            return;
        }
        cells[0].setText(toText(match.hostTeamName));
        cells[1].setText(match.getStatus() == 1 ? "VS" : match.hostTeamScore + " - " + match.guestTeamScore);
        cells[2].setText(toText(match.guestTeamName));
    }
}
