package com.meltetor.sports.sdty1.ui.home.listener;

import android.view.View;

public abstract class OnMultiClickListener implements View.OnClickListener {
    private static final int MIN_CLICK_DELAY_TIME = 800;
    private long lastClickTime;

    /** Swallows a second tap that follows the previous one within 800 ms. */
    @Override
    public void onClick(View v) {
        long now = System.currentTimeMillis();
        if (now - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = now;
            onMultiClick(v);
        }
    }

    public abstract void onMultiClick(View v);
}
