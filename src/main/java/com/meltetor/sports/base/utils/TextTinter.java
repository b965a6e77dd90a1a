package com.meltetor.sports.base.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;

import androidx.core.content.ContextCompat;

/** Builds text spans: a whole text in one colour, or a text shown as an image. */
public class TextTinter {

    private TextTinter() {
    }

    /** The text in the given ARGB colour. */
    public static SpannableString tint(String text, int color) {
        SpannableString span = new SpannableString(text == null ? "" : text);
        span.setSpan(new ForegroundColorSpan(color), 0, span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    /** The text in the colour of the given colour resource. */
    public static SpannableString tint(Context context, String text, int colorRes) {
        return tint(text, ContextCompat.getColor(context, colorRes));
    }

    public static SpannableString tintText(String text, int color) {
        return tint(text, color);
    }

    public static SpannableString tintColor(String text, int color) {
        return tint(text, color);
    }

    public static SpannableString colorText(String text, int color) {
        return tint(text, color);
    }

    public static SpannableString colorSpan(String text, int color) {
        return tint(text, color);
    }

    /** The text drawn as the given drawable (which must have its bounds set). */
    public static SpannableString imageSpan(String text, Drawable drawable) {
        SpannableString span = new SpannableString(text == null || text.isEmpty() ? " " : text);
        span.setSpan(new ImageSpan(drawable), 0, span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }
}
