/*
 * Wheel item that holds a duration in minutes and turns it into a display label. The label is
 * chosen by range: minutes, whole hours, whole days, or a separate label for Integer.MAX_VALUE.
 */
package com.meltetor.sports.baselib.entity;

import jsc.kit.wheel.base.IWheel;

public class StringWheel implements IWheel {
    private int text;

    public StringWheel(int text) {
        this.text = text;
    }

    /**
     * Example: 45 gives "45分钟", 90 gives "1小时", 2880 gives "2天". A negative value falls into the
     * first branch.
     */
    private String format() {
        if (text < 60) {
            return text + "分钟";
        } else if (text < 24 * 60) {
            // The cast to int truncates, so 119 minutes shows as 1 hour.
            return (int) (text * 1.0f / 60) + "小时";
        } else if (text == Integer.MAX_VALUE) {
            return "永久";
        } else {
            return (int) (text * 1.0f / (24 * 60)) + "天";
        }
    }

    @Override
    public String getShowText() {
        return format();
    }

    public int getText() {
        return text;
    }

    public void setText(int text) {
        this.text = text;
    }
}
