/*
 * Draws a list of items side by side, each in its own column, in place of the TextView's single
 * text. setTexts stores the items, sets a space-joined plain text and asks for a redraw. onDraw
 * first sums the fixed widths and counts the shared columns, then draws each item once, left to
 * right, advancing by its column width. Items that are not StyleStrings take an even share, are
 * centred and use the view's own colour and size.
 */
package com.meltetor.sports.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A row of texts in columns. Items are plain strings or StyleStrings; a column without a fixed width
 * gets an equal share of what the fixed ones leave.
 */
public class MultTextView<T> extends AppCompatTextView {
    private final List<T> texts = new ArrayList<>();
    private final TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);

    public MultTextView(Context context) {
        super(context);
    }

    public MultTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SafeVarargs
    public final void setTexts(T... items) {
        setTexts(items == null ? null : Arrays.asList(items));
    }

    public void setTexts(List<T> items) {
        texts.clear();
        if (items != null) {
            texts.addAll(items);
        }
        // The plain text keeps the content readable for accessibility and for tests.
        StringBuilder joined = new StringBuilder();
        for (T item : texts) {
            if (joined.length() > 0) {
                joined.append(' ');
            }
            joined.append(item);
        }
        // Because onDraw skips super.onDraw while items exist, this joined text is stored but not
        // painted.
        super.setText(joined.toString());
        invalidate();
    }

    public List<T> getTexts() {
        // Returns the held list itself; changing it does not redraw.
        return texts;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With no items the view draws like a normal TextView.
        if (texts.isEmpty()) {
            super.onDraw(canvas);
            return;
        }
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int fixed = 0;
        int flexible = 0;
        for (T item : texts) {
            int w = item instanceof StyleString ? ((StyleString) item).getWidth() : 0;
            // Only a positive width counts as fixed; 0 or a negative width joins the shared
            // columns.
            if (w > 0) {
                fixed += w;
            } else {
                flexible++;
            }
        }
        // Example: inner width 300 with one fixed column of 100 and two others gives each other
        // column 100; fixed widths wider than the view leave the others 0.
        float share = flexible == 0 ? 0 : Math.max(0, width - fixed) / (float) flexible;
        float left = getPaddingLeft();
        for (T item : texts) {
            StyleString style = item instanceof StyleString ? (StyleString) item : null;
            float columnWidth = style != null && style.getWidth() > 0 ? style.getWidth() : share;
            // Resets the paint from the view each time so one item's size or colour does not carry
            // over to the next.
            paint.set(getPaint());
            paint.setColor(style != null && style.getColor() != 0 ? style.getColor() : getCurrentTextColor());
            if (style != null && style.getTextSize() > 0) {
                paint.setTextSize(style.getTextSize());
            }
            Paint.Align align = style != null ? style.getAlign() : Paint.Align.CENTER;
            paint.setTextAlign(align);
            float start = left + (style != null ? style.getMarginLeft() : 0);
            // Centred text sits mid-column after the margin: left 0, margin 20, width 100 gives x
            // 60. Right alignment ignores the margin.
            float x = align == Paint.Align.LEFT ? start : align == Paint.Align.RIGHT ? left + columnWidth : start + (columnWidth - (start - left)) / 2f;
            // Shifts the baseline so the band from ascent to descent is centred vertically.
            float y = getHeight() / 2f - (paint.descent() + paint.ascent()) / 2f;
            canvas.drawText(String.valueOf(item), x, y, paint);
            left += columnWidth;
        }
    }
}
