/*
 * Fills a two-cell line: the time played, as given, in the first cell, and in the second the
 * host's event minutes and then the guest's, split by a bar. It also keeps the last match id for
 * getMatchId.
 */
package com.meltetor.sports.sdty.ui.match.widget;

import android.content.Context;
import android.util.AttributeSet;
import com.meltetor.sports.baselib.data.match.MatchEventBean;
import java.util.List;

/** The event line under a football row: the minute played, then the minutes of the host's and the guest's events. */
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
        cells[0].setText(toText(timePlayed));
        // A null event clears the second cell. Host events at minutes 12 and 67 with no guest
        // events give "12' 67' | ".
        cells[1].setText(event == null ? "" : minutes(event.hostEvents) + " | " + minutes(event.guestEvents));
    }

    private static String minutes(List<MatchEventBean.EventBean> events) {
        StringBuilder text = new StringBuilder();
        // A null list gives an empty string, because the null check sits in the loop condition.
        for (int i = 0; events != null && i < events.size(); i++) {
            text.append(i > 0 ? " " : "").append(events.get(i).time).append('\'');
        }
        return text.toString();
    }

    /**
     * Behaves exactly like setData.
     */
    public void setEventData(String hostLogo, String guestLogo, int matchId, Object timePlayed, MatchEventBean event) {
        setData(hostLogo, guestLogo, matchId, timePlayed, event);
    }

    public int getMatchId() {
        return matchId;
    }
}
