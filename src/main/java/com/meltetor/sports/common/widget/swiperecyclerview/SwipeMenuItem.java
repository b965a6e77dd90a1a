/*
 * Settings of one menu button, read by SwipeRecyclerView.openMenu when it builds that button. Each
 * field starts at 0 or null, so set the text, colours and size before the menu opens.
 */
package com.meltetor.sports.common.widget.swiperecyclerview;

import android.content.Context;

/** One button of a swipe menu: its size, background and text colours and text. */
public class SwipeMenuItem {
    private final Context context;
    /**
     * A height of 0 or less means the row's height, and a larger height is capped at the row's
     * height.
     */
    private int height;
    private int textColor;
    /**
     * A width of 0 or less lets the button wrap its text.
     */
    private int width;
    /**
     * Colours are ARGB ints, and the default 0 is fully transparent for both the text and the
     * background.
     */
    private int backgroundColor;
    private String text;

    public SwipeMenuItem(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
    public void setHeight(int height) {
        this.height = height;
    }
    public int getHeight() {
        return height;
    }
    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }
    public int getTextColor() {
        return textColor;
    }
    public void setWidth(int width) {
        this.width = width;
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
