/*
 * Shows one lineup entry as a vertical, centred pair of texts for a shareable lineup picture: a
 * coloured shirt-number badge above a white name. setData fills both texts from a
 * MatchLineupItemBean and keeps the bean for getData; passing null blanks the texts.
 */
package com.meltetor.sports.sdty.ui.detail.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltetor.sports.baselib.api.data.MatchLineupItemBean;

/** One player (or the coach) of a team in the shareable lineup picture: number and name. */
public class FootballLineupShareView extends LinearLayout {

    private final TextView numberText;
    private final TextView nameText;
    /**
     * Holds the last bean given to setData, which getData returns unchanged; it stays null until
     * the first call and after a null call.
     */
    private MatchLineupItemBean data;

    public FootballLineupShareView(Context context) {
        this(context, null);
    }

    public FootballLineupShareView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        numberText = new TextView(context);
        numberText.setGravity(Gravity.CENTER);
        nameText = new TextView(context);
        nameText.setGravity(Gravity.CENTER);
        nameText.setTextColor(Color.WHITE);
        addView(numberText);
        addView(nameText);
    }

    /** The host's players are drawn in one colour, the guest's in another. */
    public void setData(MatchLineupItemBean data, boolean isHost) {
        this.data = data;
        // On null only the texts are cleared; the badge keeps the background colour set by the
        // previous call.
        if (data == null) {
            numberText.setText("");
            nameText.setText("");
            return;
        }
        // Red marks the host and blue the guest, the same two colours that mark the sides in the
        // arc and bar views of this package.
        numberText.setBackgroundColor(isHost ? Color.parseColor("#D23C3C") : Color.parseColor("#2F6FD8"));
        numberText.setTextColor(Color.WHITE);
        // Null number or name fields are turned into empty strings before being set.
        numberText.setText(data.getShirtNumber() == null ? "" : data.getShirtNumber());
        nameText.setText(data.getPlayerName() == null ? "" : data.getPlayerName());
    }

    public MatchLineupItemBean getData() {
        return data;
    }
}
