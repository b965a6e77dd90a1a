/*
 * Global-layout hook that records owner.rootView's height once while needsHeightCapture is set,
 * then calls adjustLayout on every layout; owner must be set first.
 */
package com.meltetor.sports.common.utils;

import android.view.ViewTreeObserver;

/**
 * @description 键盘适配服务
 */
class KeyboardConflictCompatListener implements ViewTreeObserver.OnGlobalLayoutListener {
    KeyboardConflictCompat owner;

    @Override
    public void onGlobalLayout() {
        if (owner.needsHeightCapture) { // 捕获
            owner.originalHeight = owner.rootView.getHeight();
            owner.needsHeightCapture = false;
        }
        owner.adjustLayout();
    }
}
