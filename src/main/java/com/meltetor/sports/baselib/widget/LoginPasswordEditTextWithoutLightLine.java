/*
 * Password input that hides typed text through the text-class password variation and drops the
 * default background, which removes the underline.
 */
package com.meltetor.sports.baselib.widget;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/** The login password input: hidden text, without the underline of a plain input. */
public class LoginPasswordEditTextWithoutLightLine extends AppCompatEditText {

    public LoginPasswordEditTextWithoutLightLine(Context context) {
        super(context);
        init();
    }

    public LoginPasswordEditTextWithoutLightLine(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Both flags are needed, because the password variation only applies within
        // TYPE_CLASS_TEXT.
        setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        setBackground(null);
    }
}
