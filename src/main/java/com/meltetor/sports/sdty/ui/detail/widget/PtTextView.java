/*
 * Displays one prediction row: a title line above three equal-width cells holding the host name, a
 * middle value and the guest name. setData writes all four texts in one call. For the middle cell
 * it chooses between a score pair and the given text, and getValueText reads that cell back.
 */
package com.meltetor.sports.sdty.ui.detail.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One row of the AI prediction: its title, the two teams and either two scores (when both are
 * 0 or more) or a text value.
 */
public class PtTextView extends LinearLayout {

    private final TextView titleText;
    private final TextView hostText;
    private final TextView valueText;
    private final TextView guestText;

    public PtTextView(Context context) {
        this(context, null);
    }

    public PtTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        titleText = new TextView(context);
        addView(titleText);
        LinearLayout row = new LinearLayout(context);
        hostText = cell(context, row, Gravity.START);
        valueText = cell(context, row, Gravity.CENTER);
        guestText = cell(context, row, Gravity.END);
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Adds a weight-1 cell to the row, so the three cells share the width equally; the gravity
     * puts the host at the start, the value in the centre and the guest at the end.
     */
    private TextView cell(Context context, LinearLayout row, int gravity) {
        TextView tv = new TextView(context);
        tv.setGravity(gravity);
        row.addView(tv, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        return tv;
    }

    public void setData(int hostScore, int guestScore, String title, String hostName, String guestName, String value) {
        // The title is set as given, unlike the other texts, which map null to empty.
        titleText.setText(title);
        hostText.setText(hostName == null ? "" : hostName);
        guestText.setText(guestName == null ? "" : guestName);
        // A negative score on either side means there is no score pair, so the text value is used;
        // e.g. 2 and 1 show "2 - 1", while -1 and 1 show value.
        if (hostScore >= 0 && guestScore >= 0) {
            valueText.setText(hostScore + " - " + guestScore);
        } else {
            valueText.setText(value == null ? "" : value);
        }
    }

    public CharSequence getValueText() {
        return valueText.getText();
    }
}
