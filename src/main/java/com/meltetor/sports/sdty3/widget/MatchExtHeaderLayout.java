/*
 * Builds a horizontal row of three text views (host name, score, away name) in code and fills them
 * from a MatchInfo.
 */
package com.meltetor.sports.sdty3.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltetor.sports.baselib.utils.DefaultV;
import com.meltetor.sports.common.data.bean.MatchInfo;

/**
 * The extra header of a live e-sports match: the host and away names with the live score between
 * them.
 */
public class MatchExtHeaderLayout extends LinearLayout {
    private final TextView hostView;
    private final TextView scoreView;
    private final TextView awayView;

    public MatchExtHeaderLayout(Context context) {
        this(context, null);
    }

    public MatchExtHeaderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Host text aligns to its end and away text to its start, so both names sit against the
        // centred score.
        hostView = addText(Gravity.END);
        scoreView = addText(Gravity.CENTER);
        awayView = addText(Gravity.START);
    }

    private TextView addText(int gravity) {
        TextView tv = new TextView(getContext());
        tv.setTextColor(Color.parseColor("#333333"));
        tv.setGravity(gravity);
        // Width 0 with weight 1 splits the row into three equal thirds, whatever the text lengths.
        addView(tv, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        return tv;
    }

    public void setData(MatchInfo info) {
        // A null match leaves the previous texts shown.
        if (info == null) {
            return;
        }
        hostView.setText(info.getHostName());
        awayView.setText(info.getAwayName());
        // Both scores pass through DefaultV.orEmpty and are joined as "host - away".
        scoreView.setText(DefaultV.orEmpty(info.getHostScore()) + " - " + DefaultV.orEmpty(info.getAwayScore()));
    }
}
