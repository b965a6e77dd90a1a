package com.meltetor.sports.sdty.ui.match.widget;

import android.content.Context;
import android.util.AttributeSet;
import com.meltetor.sports.baselib.data.match.MatchScheduleListItemBean;

/** The data line a football row shows in the data score mode: the match status and score. */
public class ScoreModelItemDataView extends ScoreCellsView {

    public ScoreModelItemDataView(Context context) {
        this(context, null);
    }

    public ScoreModelItemDataView(Context context, AttributeSet attrs) {
        super(context, attrs, 2);
    }

    public void setData(MatchScheduleListItemBean match, int listType) {
        if (match == null) {
            return;
        }
        cells[0].setText(s(match.statusLable));
        cells[1].setText(match.hostTeamScore + " - " + match.guestTeamScore);
    }
}
