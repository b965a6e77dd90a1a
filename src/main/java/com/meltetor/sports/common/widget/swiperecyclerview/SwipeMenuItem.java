package com.meltetor.sports.common.widget.swiperecyclerview;

import android.content.Context;

/** One button of a swipe menu: its size, background and text colours and text. */
public class SwipeMenuItem {
    private final Context context;
    private int height;
    private int textColor;
    private int width;
    private int backgroundColor;
    private String text;

    public SwipeMenuItem(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
    public void setHeight(int p0) {
        this.height = p0;
    }
    public int getHeight() {
        return height;
    }
    public void setTextColor(int p0) {
        this.textColor = p0;
    }
    public int getTextColor() {
        return textColor;
    }
    public void setWidth(int p0) {
        this.width = p0;
    }
    public int getWidth() {
        return width;
    }
    public void setBackgroundColor(int color) {
        this.backgroundColor = color;
    }
    public int getBackgroundColor() {
        return backgroundColor;
    }
    public void setText(String text) {
        this.text = text;
    }
    public String getText() {
        return text;
    }
}
