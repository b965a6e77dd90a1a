/*
 * Handles each edit in two steps: first it drops every character that is not a letter or digit,
 * then it cuts what remains to the room the length limit leaves.
 */
package com.meltetor.sports.base.utils;

import android.text.InputFilter;
import android.text.Spanned;

/** An input filter that keeps only letters and digits, up to a maximum length. */
public class ProhibitSpecialCharFilter implements InputFilter {

    private final int maxLength;

    public ProhibitSpecialCharFilter(int maxLength) {
        this.maxLength = maxLength;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder kept = new StringBuilder();
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            if (Character.isLetterOrDigit(c)) {
                kept.append(c);
            }
        }
        // Room is the limit minus the text that stays outside the replaced range. For example,
        // limit 10, dest length 8 and replacing 2 characters give 10 - 6 = 4.
        int room = maxLength - (dest.length() - (dend - dstart));
        if (room <= 0) {
            return "";
        }
        if (kept.length() > room) {
            kept.setLength(room);
        }
        // null accepts the source unchanged, as InputFilter defines; any other value replaces it.
        return kept.length() == end - start ? null : kept.toString();
    }
}
