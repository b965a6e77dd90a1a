package com.meltetor.sports.sdty.ui.match.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.meltetor.sports.baselib.data.match.MatchEventBean;

/** The latest event line under a football row: minute and event of the match. */
public class ScoreListEventLayout extends LinearLayout {

    private final TextView[] cells;

    public ScoreListEventLayout(Context context) {
        this(context, null);
    }

    public ScoreListEventLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        cells = new TextView[2];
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
