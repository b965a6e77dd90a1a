package com.meltetor.sports.user.ui.member.weight.gally;

import android.view.View;

/**
 * Shrinks gallery items as they move away from the centre, down to 80% at one item's distance.
 */
public class ScaleTransformer implements GalleryLayoutManager.ItemTransformer {

    @Override
    public void transformItem(GalleryLayoutManager layoutManager, View item, float fraction) {
        float scale = 1f - 0.2f * Math.abs(fraction);
        item.setPivotX(item.getWidth() / 2f);
        item.setPivotY(item.getHeight() / 2f);
        item.setScaleX(scale);
        item.setScaleY(scale);
    }
}
