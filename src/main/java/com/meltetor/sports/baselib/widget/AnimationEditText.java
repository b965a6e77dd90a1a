package com.meltetor.sports.baselib.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/** An input field whose text watchers, focus listener and input typeface are set by name. */
public class AnimationEditText extends AppCompatEditText {

    public AnimationEditText(Context context) {
        super(context);
    }

    public AnimationEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addTextWatcher(TextWatcher watcher) {
        addTextChangedListener(watcher);
    }

    public void setOnEditTextFocusChangeListener(OnFocusChangeListener listener) {
        setOnFocusChangeListener(listener);
    }

    public void setInputTypeFace(Typeface typeface) {
        setTypeface(typeface);
    }
}
