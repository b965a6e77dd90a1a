/*
 * Redraws its range with a copy of the line's paint at its own size and optional colour. getSize
 * measures with that same copy, so the width reserved in layout matches what draw paints.
 */
package com.meltetor.sports.sdty1.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.style.ReplacementSpan;

/**
 * Draws its text (a small tag such as "置顶") at textSize px, centred on the line's vertical middle.
 */
public class VerticalCenterSpan extends ReplacementSpan {
    private final float textSize;
    private final int textColor;

    public VerticalCenterSpan(float textSize) {
        this(textSize, 0);
    }

    /** textColor 0 keeps the paint's colour. */
    public VerticalCenterSpan(float textSize, int textColor) {
        this.textSize = textSize;
        this.textColor = textColor;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        return (int) adjust(paint).measureText(text.subSequence(start, end).toString());
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        TextPaint p = adjust(paint);
        Paint.FontMetricsInt fm = p.getFontMetricsInt();
        // Moves the baseline by the gap between the middle of the glyphs and the middle of the
        // line: top 0, bottom 60, y 45, ascent -20 and descent 5 give (50 + 25) / 2 - 60 / 2 = 7,
        // so the baseline is 38.
        int baseline = y - ((y + fm.descent + y + fm.ascent) / 2 - (bottom + top) / 2);
        canvas.drawText(text.subSequence(start, end).toString(), x, baseline, p);
    }

    private TextPaint adjust(Paint paint) {
        TextPaint p = new TextPaint(paint);
        p.setTextSize(textSize);
        if (textColor != 0) {
            p.setColor(textColor);
        }
        return p;
    }
}
