/*
 * Keeps rootView's height matched to the visible window area while the soft keyboard is open, and
 * puts back a recorded height once it closes. KeyboardConflictCompatListener records
 * originalHeight on the first layout and calls adjustLayout on each global layout. rootView's
 * layout params must be FrameLayout.LayoutParams, or the cast throws.
 */
package com.meltetor.sports.common.utils;

import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;

/**
 * @description 错误兼容(不兼容点击外部隐藏虚拟键盘功能)
 */
public class KeyboardConflictCompat {
    View rootView;
    int originalHeight; // 原始高度
    private int extraHeight;//补充高度
    private int lastVisibleHeight; // 最后可视高度
    boolean needsHeightCapture; // 是否需要捕获原始高度

    private FrameLayout.LayoutParams contentParams; // 参数

    //计算可视屏幕，其中包括状态栏
    private int getVisibleHeight() {
        Rect visibleRect = new Rect();
        rootView.getWindowVisibleDisplayFrame(visibleRect);
        return visibleRect.bottom - visibleRect.top;
    }

    final void adjustLayout() {
        int newVisibleHeight = getVisibleHeight();
        // 是否需要更新
        if (newVisibleHeight != lastVisibleHeight) {
            int totalHeight = rootView.getRootView().getHeight();
            // This is the hidden height. With a total of 2000 and 1200 visible, 800 is hidden,
            // which is above 500, so the height becomes 1200 plus extraHeight; with 1900 visible,
            // only 100 is hidden and originalHeight is restored.
            int leftHeight = totalHeight - newVisibleHeight;
            if (contentParams == null) {
                // The params are cached after the first read, so later changes edit the same
                // params object the view holds.
                contentParams = (FrameLayout.LayoutParams) rootView.getLayoutParams();
            }
            // 键盘一般不会小于屏幕的 1/4
            if (leftHeight > (totalHeight / 4)) {    // 键盘显示
                contentParams.height = totalHeight - leftHeight + extraHeight;
            } else { // 键盘隐藏
                contentParams.height = originalHeight;
            }
            rootView.requestLayout(); // 请求更新
            lastVisibleHeight = newVisibleHeight;
        }
    }
}
