package com.meltetor.sports.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/**
 * Two texts side by side (for odds: a label and its value) with a small up/down indicator after them.
 */
public class TwoTextView extends LinearLayout {
    private final TextView text1;
    private final TextView text2;
    private final ImageView indicator;

    public TwoTextView(Context context) {
        this(context, null);
    }

    public TwoTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        text1 = new TextView(context);
        text2 = new TextView(context);
        text2.setPadding(8, 0, 0, 0);
        indicator = new ImageView(context);
        indicator.setVisibility(GONE);
        addView(text1);
        addView(text2);
        addView(indicator);
    }

    public void setText1(CharSequence text) {
        text1.setText(text);
    }

    public void setText2(CharSequence text) {
        text2.setText(text);
    }

    public String getText1() {
        return text1.getText().toString();
    }

    public String getText2() {
        return text2.getText().toString();
    }

    public void showSecondText() {
        text2.setVisibility(VISIBLE);
    }

    public void hideSecondText() {
        text2.setVisibility(GONE);
    }

    /** The colour (a colour resource) of the second text, or of both when both is true. */
    public void setTextColorRes(int colorRes, boolean both) {
        int color = ContextCompat.getColor(getContext(), colorRes);
        text2.setTextColor(color);
        if (both) {
            text1.setTextColor(color);
        }
    }

    /** The indicator drawable (0 hides it); visibleWhenZero keeps the space when hidden. */
    public void setIndicatorIcon(int drawableRes, boolean visibleWhenZero) {
        if (drawableRes == 0) {
            indicator.setImageDrawable(null);
            indicator.setVisibility(visibleWhenZero ? INVISIBLE : GONE);
        } else {
            indicator.setImageResource(drawableRes);
            indicator.setVisibility(VISIBLE);
        }
    }

    /** Cancels a pending reset of the odds colours. */
    @Override
    public boolean removeCallbacks(Runnable action) {
        return super.removeCallbacks(action);
    }
}
