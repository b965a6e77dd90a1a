/*
 * Draws a follow button as a centred TextView inside a frame and repaints its text and colours
 * whenever the selected flag or the text theme changes. setSelected and setTextTheme both funnel
 * into refresh, which reads the current flag and theme together, so callers may set them in either
 * order. The view is clickable, so a click listener set on it receives taps anywhere on the frame.
 */
package com.meltetor.sports.common.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A follow button: "关注" when not selected, "已关注" when selected (setSelected carries the follow state).
 * The text theme picks the colours: 1 red on white, 3 white on red; others dark grey text.
 */
public class FollowLayout1 extends FrameLayout {
    private final TextView textView;
    private int textTheme;

    public FollowLayout1(Context context) {
        this(context, null);
    }

    public FollowLayout1(Context context, AttributeSet attrs) {
        super(context, attrs);
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        // Padding is 8 dp at the sides and 4 dp at top and bottom, truncated to whole pixels.
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        textView.setPadding(pad, pad / 2, pad, pad / 2);
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setClickable(true);
        // Paints the starting not-followed look for the default theme 0.
        refresh();
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        refresh();
    }

    public void setTextTheme(int textTheme) {
        this.textTheme = textTheme;
        refresh();
    }

    public TextView getTextView() {
        return textView;
    }

    private void refresh() {
        // Guards calls that arrive before the constructor has assigned the text view.
        if (textView == null) {
            return;
        }
        boolean followed = isSelected();
        textView.setText(followed ? "已关注" : "关注");
        int accent = 0xFFC62828;
        // The followed look takes precedence over the theme, so a theme change shows only while
        // not followed.
        if (followed) {
            textView.setTextColor(0xFF666666);
            textView.setBackgroundColor(0xFFEEEEEE);
        } else if (textTheme == 3) {
            textView.setTextColor(Color.WHITE);
            textView.setBackgroundColor(accent);
        } else if (textTheme == 1) {
            textView.setTextColor(accent);
            textView.setBackgroundColor(Color.WHITE);
        } else {
            textView.setTextColor(0xFF333333);
            textView.setBackgroundColor(Color.WHITE);
        }
    }
}
