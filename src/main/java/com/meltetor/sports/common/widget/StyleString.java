package com.meltetor.sports.common.widget;

import android.graphics.Paint;

/**
 * One column of a MultTextView: its text with an optional colour, size, fixed width, alignment and
 * left margin. A width of 0 shares the row's free width with the other columns; colour and size 0
 * use the view's own.
 */
public class StyleString {
    private final String text;
    private int color;
    private float textSize;
    private int width;
    private int marginLeft;
    private Paint.Align align = Paint.Align.CENTER;

    public StyleString(String text) {
        this.text = text == null ? "" : text;
    }

    public StyleString(String text, int color) {
        this(text);
        this.color = color;
    }

    public StyleString width(int width) {
        this.width = width;
        return this;
    }

    public StyleString setWidth(int width) {
        return width(width);
    }

    public StyleString align(Paint.Align align) {
        this.align = align;
        return this;
    }

    public StyleString marginLeft(int marginLeft) {
        this.marginLeft = marginLeft;
        return this;
    }

    public StyleString setTextColor(int color) {
        this.color = color;
        return this;
    }

    public StyleString setTextSize(float textSize) {
        this.textSize = textSize;
        return this;
    }

    public String getText() {
        return text;
    }

    public int getColor() {
        return color;
    }

    public float getTextSize() {
        return textSize;
    }

    public int getWidth() {
        return width;
    }

    public int getMarginLeft() {
        return marginLeft;
    }

    public Paint.Align getAlign() {
        return align;
    }

    @Override
    public String toString() {
        return text;
    }
}
