package com.meltetor.sports.baselib.widget.chat;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * A length limit counted in display width: a Chinese (or other non-ASCII) character counts 2, an
 * ASCII one 1, so a limit of 12 holds 12 letters or 6 Chinese characters.
 */
public class MyEditTextLengthFilter implements InputFilter {

    private final int maxWidth;

    public MyEditTextLengthFilter(int maxWidth) {
        this.maxWidth = maxWidth;
    }

    static int width(CharSequence s, int start, int end) {
        int w = 0;
        for (int i = start; i < end; i++) {
            w += s.charAt(i) < 128 ? 1 : 2;
        }
        return w;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        int used = width(dest, 0, dest.length()) - width(dest, dstart, dend);
        int room = maxWidth - used;
        if (room <= 0) {
            return "";
        }
        int w = 0;
        for (int i = start; i < end; i++) {
            w += source.charAt(i) < 128 ? 1 : 2;
            if (w > room) {
                return source.subSequence(start, i);
            }
        }
        return null;
    }
}
