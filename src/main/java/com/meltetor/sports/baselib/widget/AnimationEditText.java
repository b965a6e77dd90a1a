package com.meltetor.sports.baselib.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * An input field wrapped in a view: its text comes back as a String (so two equal inputs are
 * equal), and its text watchers, focus listener and input typeface are set by name.
 */
public class AnimationEditText extends FrameLayout {

    private final AppCompatEditText editText;

    public AnimationEditText(Context context) {
        this(context, null);
    }

    public AnimationEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The field takes the layout's text attributes; the id stays on this view.
        editText = new AppCompatEditText(context, attrs);
        editText.setId(NO_ID);
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public String getText() {
        return editText.getText().toString();
    }

    public void setText(CharSequence text) {
        editText.setText(text);
    }

    public void setHint(CharSequence hint) {
        editText.setHint(hint);
    }

    public void setSelection(int index) {
        editText.setSelection(index);
    }

    public void addTextWatcher(TextWatcher watcher) {
        editText.addTextChangedListener(watcher);
    }

    public void setOnEditTextFocusChangeListener(OnFocusChangeListener listener) {
        editText.setOnFocusChangeListener(listener);
    }

    public void setInputTypeFace(Typeface typeface) {
        editText.setTypeface(typeface);
    }
}
