package com.meltetor.sports.baselib.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/** An input field that can show an icon at its end. */
public class CommonEditText extends AppCompatEditText {

    public CommonEditText(Context context) {
        super(context);
    }

    public CommonEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the drawable at the end of the field; 0 removes it. */
    public void setRightIcon(int drawableRes) {
        setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, drawableRes, 0);
    }
}
