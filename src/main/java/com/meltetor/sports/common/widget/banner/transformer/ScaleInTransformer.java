/*
 * Sets each pager page's vertical scale and elevation from its distance to the centre position.
 */
package com.meltetor.sports.common.widget.banner.transformer;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

/** Shrinks the side pages to minScale and lifts the centre page by elevation pixels. */
public class ScaleInTransformer implements ViewPager.PageTransformer {
    private final float minScale;
    private final int elevation;

    public ScaleInTransformer(float minScale, int elevation) {
        this.minScale = minScale;
        this.elevation = elevation;
    }

    @Override
    public void transformPage(@NonNull View page, float position) {
        // The distance is capped at 1. With minScale 0.8, position 0.5 gives scale 0.9 and half
        // the elevation. Position 1 or beyond gives 0.8 and no elevation.
        float offset = Math.min(1f, Math.abs(position));
        float scale = 1f - (1f - minScale) * offset;
        page.setScaleY(scale);
        page.setElevation(elevation * (1f - offset));
    }
}
