/*
 * Shows one host-versus-guest statistic: a centred title above a row of host value, red bar, blue
 * bar and guest value. setData formats the two numbers itself, while setDataWithText takes
 * ready-made labels. Both size the bars from a width the caller passes in: the larger value's bar
 * gets the full half width, and the other bar is scaled to it.
 */
package com.meltetor.sports.sdty.ui.detail.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A statistic as two bars growing from the middle: host to the left, guest to the right. */
public class LeftRightProgressView extends LinearLayout {

    private final TextView titleText;
    private final TextView hostText;
    private final TextView guestText;
    private final View hostBar;
    private final View guestBar;

    public LeftRightProgressView(Context context) {
        this(context, null);
    }

    public LeftRightProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        titleText = new TextView(context);
        titleText.setGravity(Gravity.CENTER);
        addView(titleText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        hostText = new TextView(context);
        guestText = new TextView(context);
        hostBar = new View(context);
        hostBar.setBackgroundColor(Color.parseColor("#D23C3C"));
        guestBar = new View(context);
        guestBar.setBackgroundColor(Color.parseColor("#2F6FD8"));
        row.addView(hostText);
        // Bars start at zero width and 12 pixels high; setDataWithText sets their widths later.
        row.addView(hostBar, new LayoutParams(0, 12));
        row.addView(guestBar, new LayoutParams(0, 12));
        row.addView(guestText);
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setData(int width, String title, float host, float guest) {
        setDataWithText(width, title, host, guest, format(host), format(guest));
    }

    public void setDataWithText(int width, String title, float host, float guest, String hostLabel, String guestLabel) {
        titleText.setText(title);
        hostText.setText(hostLabel);
        guestText.setText(guestLabel);
        // Scaling is relative to the larger value, not the sum, so the leading side's bar is
        // always full length.
        float max = Math.max(host, guest);
        // Each side may use half the given width less 120 pixels, left over for the value labels;
        // a width of 240 or less gives bars of 0.
        int half = Math.max(0, width / 2 - 120);
        // Example: width 600 with host 30 and guest 10 gives half 180, a host bar of 180 and a
        // guest bar of 180 * 10 / 30 = 60; when both values are 0 or less, both bars are 0 wide.
        hostBar.getLayoutParams().width = max <= 0 ? 0 : (int) (half * host / max);
        guestBar.getLayoutParams().width = max <= 0 ? 0 : (int) (half * guest / max);
        // Changing the layout params in place needs requestLayout for the new widths to take
        // effect.
        hostBar.requestLayout();
        guestBar.requestLayout();
    }

    private static String format(float v) {
        // Whole numbers drop the decimal part, so 12.0 shows as "12" and 12.5 as "12.5".
        return v == (int) v ? String.valueOf((int) v) : String.valueOf(v);
    }
}
