/*
 * Click listener that passes a click on to onMultiClick only if at least 500 ms have passed since
 * the last click it let through.
 */
package com.meltetor.sports.common.utils;

import android.view.View;

/**
 * @description 多重点击监听 防止多次点击
 */
public abstract class OnMultiClickListener implements View.OnClickListener {

    // 两次点击按钮之间的点击间隔不能少于500毫秒
    private static final int MIN_CLICK_DELAY_TIME = 500;
    /**
     * The field is static, so every instance shares the interval: a click on one view blocks
     * clicks on any other view using this class for 500 ms.
     */
    private static long lastClickTime;

    public abstract void onMultiClick(View v);

    @Override
    public void onClick(View v) {
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            onMultiClick(v);
        }
    }
}
