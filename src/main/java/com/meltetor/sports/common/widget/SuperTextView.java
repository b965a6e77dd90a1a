package com.meltetor.sports.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

/**
 * A settings row: a label on the left, a value on the right and an optional switch at the end
 * (shown once a caller sets its state or listener).
 */
public class SuperTextView extends LinearLayout {

    private final TextView leftTextView;
    private final TextView rightTextView;
    private final Switch switchView;

    public SuperTextView(Context context) {
        this(context, null);
    }

    public SuperTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, getResources().getDisplayMetrics());
        setPadding(pad, pad, pad, pad);
        leftTextView = new TextView(context);
        addView(leftTextView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // The row's label, when the layout gives one (android:text); setLeftString replaces it.
        if (attrs != null) {
            int textRes = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "text", 0);
            if (textRes != 0) {
                leftTextView.setText(textRes);
            } else {
                leftTextView.setText(attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "text"));
            }
        }
        // The value takes the room the label leaves, so a long value never squeezes the label out.
        rightTextView = new TextView(context);
        rightTextView.setGravity(Gravity.END);
        addView(rightTextView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        switchView = new Switch(context);
        switchView.setVisibility(GONE);
        addView(switchView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public TextView getRightTextView() {
        return rightTextView;
    }

    public void setLeftString(String text) {
        leftTextView.setText(text);
    }

    public void setRightString(String text) {
        rightTextView.setText(text);
    }

    public void setRightText(String text) {
        rightTextView.setText(text);
    }

    public SuperTextView setOnSwitchCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        switchView.setVisibility(VISIBLE);
        switchView.setOnCheckedChangeListener(listener);
        return this;
    }

    public void setSwitchChecked(boolean checked) {
        switchView.setVisibility(VISIBLE);
        switchView.setChecked(checked);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        rightTextView.setEnabled(enabled);
        switchView.setEnabled(enabled);
    }
}
