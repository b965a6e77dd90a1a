package com.meltetor.sports.base.utils;

import android.text.InputFilter;
import android.text.Spanned;

/** An input filter for nicknames: keeps letters (any script), digits and underscores; drops the rest. */
public class EditTextInhibitInputSpeChat implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder kept = new StringBuilder();
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            if (Character.isLetterOrDigit(c) || c == '_') {
                kept.append(c);
            }
        }
        return kept.length() == end - start ? null : kept.toString();
    }
}
