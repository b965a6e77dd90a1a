/*
 * Collects corner radii in fields and writes them onto one GradientDrawable only in build, so the
 * radius calls may come in any order. Shape and colour go onto the drawable at once.
 */
package com.meltetor.sports.common.widget;

import android.graphics.drawable.GradientDrawable;
import android.view.View;

/**
 * Builds a GradientDrawable (shape, per-corner radius, solid colour) and sets it as a view's background.
 */
public class ShapeBuilder {
    /**
     * One drawable per builder: each build returns the same instance, so applying one builder to
     * two views shares it.
     */
    private final GradientDrawable drawable = new GradientDrawable();
    private float topLeft, topRight, bottomRight, bottomLeft;

    public ShapeBuilder shape(int shape) {
        drawable.setShape(shape);
        return this;
    }

    public ShapeBuilder topLeftRadius(float radius) {
        topLeft = radius;
        return this;
    }

    public ShapeBuilder topRightRadius(float radius) {
        topRight = radius;
        return this;
    }

    public ShapeBuilder bottomRightRadius(float radius) {
        bottomRight = radius;
        return this;
    }

    public ShapeBuilder bottomLeftRadius(float radius) {
        bottomLeft = radius;
        return this;
    }

    public ShapeBuilder solidColor(int color) {
        drawable.setColor(color);
        return this;
    }

    public GradientDrawable build() {
        // Radii go as x,y pairs per corner, clockwise from top left; corners never set stay 0.
        drawable.setCornerRadii(new float[]{topLeft, topLeft, topRight, topRight,
                bottomRight, bottomRight, bottomLeft, bottomLeft});
        return drawable;
    }

    public void applyTo(View view) {
        if (view != null) {
            view.setBackground(build());
        }
    }
}
