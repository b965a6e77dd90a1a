/*
 * Wheel item that shows a fixed string. getShowText returns the stored text as is, while getText
 * turns null into an empty string.
 */
package com.meltetor.sports.baselib.entity;

import androidx.annotation.Nullable;

import jsc.kit.wheel.base.IWheel;

public class TimeStringWheel implements IWheel {
    private String text;

    public TimeStringWheel(String text) {
        this.text = text;
    }
    @Override
    public String getShowText() {
        return text;
    }

    public String getText() {
       // Only getText maps null to ""; getShowText can still return null.
       if (text == null){
           return "";
       }
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        // Delegates to Object.equals, so two wheels are equal only if they are the same instance,
        // even when their texts match.
        return super.equals(obj);
    }
}
