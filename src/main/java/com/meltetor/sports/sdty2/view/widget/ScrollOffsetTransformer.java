package com.meltetor.sports.sdty2.view.widget;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Banner page effect: pages beside the current one shrink toward the given height.
 */
public class ScrollOffsetTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.85f;
    private final int height;

    public ScrollOffsetTransformer(int height) {
        this.height = height;
    }

    @Override
    public void transformPage(View page, float position) {
        float scale = Math.max(MIN_SCALE, 1 - Math.abs(position) * (1 - MIN_SCALE));
        page.setPivotY(height / 2f);
        page.setScaleY(scale);
    }
}
