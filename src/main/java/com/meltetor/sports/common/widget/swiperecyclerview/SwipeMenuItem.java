package com.meltetor.sports.common.widget.swiperecyclerview;

public class SwipeMenuItem {
    private int height;
    private int textColor;
    private int width;

    public void setHeight(int p0) {
        this.height = p0;
    }
    public void setTextColor(int p0) {
        this.textColor = p0;
    }
    public void setWidth(int p0) {
        this.width = p0;
    }
}
