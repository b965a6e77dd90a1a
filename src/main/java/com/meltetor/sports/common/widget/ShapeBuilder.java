package com.meltetor.sports.common.widget;

public class ShapeBuilder {
    public java.lang.Object shape(int p0) {
        return null;
    }
}
