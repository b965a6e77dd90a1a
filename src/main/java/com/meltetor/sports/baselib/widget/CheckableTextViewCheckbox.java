/*
 * Builds a horizontal row in code: a vertical column of title and subtitle that takes the
 * remaining width, then a check box at the end. The checked state lives only in the check box.
 * setChecked writes it and mirrors it to the row's selected state, and isChecked and toggle read
 * it back from the box. The row sets no click listener of its own, so a caller has to toggle it.
 */
package com.meltetor.sports.baselib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Checkable;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A settings row: a title, an optional grey subtitle below it and a check box on the right. */
public class CheckableTextViewCheckbox extends LinearLayout implements Checkable {

    private final TextView titleView;
    private final TextView subTitleView;
    private final CheckBox checkBox;

    public CheckableTextViewCheckbox(Context context) {
        this(context, null);
    }

    public CheckableTextViewCheckbox(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        titleView.setTextColor(0xFF333333);
        subTitleView = new TextView(context);
        subTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        subTitleView.setTextColor(0xFF666666);
        subTitleView.setVisibility(View.GONE);
        texts.addView(titleView);
        texts.addView(subTitleView);
        // Zero width with weight 1 lets the text column fill whatever width the check box leaves.
        addView(texts, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        checkBox = new CheckBox(context);
        // The box takes neither taps nor focus, so touches reach the row and the state changes
        // only through setChecked.
        checkBox.setClickable(false);
        checkBox.setFocusable(false);
        addView(checkBox, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setSubTitle(String subTitle) {
        subTitleView.setText(subTitle);
        // Null or empty text hides the subtitle, so the title sits alone in the row.
        subTitleView.setVisibility(subTitle == null || subTitle.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void setChecked(boolean checked) {
        checkBox.setChecked(checked);
        setSelected(checked);
    }

    @Override
    public boolean isChecked() {
        return checkBox.isChecked();
    }

    @Override
    public void toggle() {
        setChecked(!isChecked());
    }
}
