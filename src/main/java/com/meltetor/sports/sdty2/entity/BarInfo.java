package com.meltetor.sports.sdty2.entity;

import android.graphics.Point;

/**
 * One bar of the expert analysis charts. type 1 shows the return side, other values the hit side;
 * contentBGColor holds the bar's start (x) and end (y) colours.
 */
public abstract class BarInfo {
    protected int type;
    protected int contentColor;
    protected Point contentBGColor;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getContentColor() {
        return contentColor;
    }

    public void setContentColor(int contentColor) {
        this.contentColor = contentColor;
    }

    public Point getContentBGColor() {
        return contentBGColor;
    }

    public void setContentBGColor(Point contentBGColor) {
        this.contentBGColor = contentBGColor;
    }

    public abstract String getContent();

    public abstract String getName();

    public abstract float getPercent();

    public abstract String getPercentName();
}
