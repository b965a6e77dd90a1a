/*
 * Draws one statistic for both teams: a row of host value, title and guest value above a
 * horizontal bar whose fill is the host's share of the total. Each setData call rewrites all three
 * texts and the bar, so the view can be refreshed in place.
 */
package com.meltetor.sports.sdty.component.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/** A statistic of both teams side by side: host value, title, guest value and a share bar. */
public class ComparedView extends LinearLayout {

    private final TextView hostText;
    private final TextView titleText;
    private final TextView guestText;
    private final ProgressBar bar;

    public ComparedView(Context context) {
        this(context, null);
    }

    public ComparedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout row = new LinearLayout(context);
        hostText = text(context, row, Gravity.START);
        titleText = text(context, row, Gravity.CENTER);
        guestText = text(context, row, Gravity.END);
        addView(row);
        // The bar runs from 0 to 100, so its progress is a percentage.
        bar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        bar.setMax(100);
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private TextView text(Context context, LinearLayout row, int gravity) {
        TextView tv = new TextView(context);
        tv.setGravity(gravity);
        row.addView(tv, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        return tv;
    }

    public void setData(String title, float host, float guest) {
        titleText.setText(title);
        hostText.setText(format(host));
        guestText.setText(format(guest));
        float sum = host + guest;
        // This is the host share in percent, rounded: host 60 and guest 40 give 60. A total of
        // zero or less shows an even 50 and avoids dividing by zero.
        bar.setProgress(sum <= 0 ? 50 : Math.round(host * 100 / sum));
    }

    /**
     * Whole values lose the decimal: 3.0 shows "3" and 2.5 shows "2.5".
     */
    private static String format(float v) {
        return v == (int) v ? String.valueOf((int) v) : String.valueOf(v);
    }
}
