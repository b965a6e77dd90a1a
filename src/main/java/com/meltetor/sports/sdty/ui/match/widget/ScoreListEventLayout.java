package com.meltetor.sports.sdty.ui.match.widget;

import android.content.Context;
import android.util.AttributeSet;
import com.meltetor.sports.baselib.data.match.MatchEventBean;

/** The latest event line under a football row: minute and event of the match. */
public class ScoreListEventLayout extends ScoreCellsView {

    public ScoreListEventLayout(Context context) {
        this(context, null);
    }

    public ScoreListEventLayout(Context context, AttributeSet attrs) {
        super(context, attrs, 2);
    }

    private int matchId;

    public void setData(String hostLogo, String guestLogo, int matchId, Object timePlayed, MatchEventBean event) {
        this.matchId = matchId;
        cells[0].setText(s(timePlayed));
        cells[1].setText(event == null ? "" : s(event.toString()));
    }

    public void setEventData(String hostLogo, String guestLogo, int matchId, Object timePlayed, MatchEventBean event) {
        setData(hostLogo, guestLogo, matchId, timePlayed, event);
    }

    public int getMatchId() {
        return matchId;
    }
}
