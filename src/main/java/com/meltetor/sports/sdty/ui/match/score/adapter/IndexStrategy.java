package com.meltetor.sports.sdty.ui.match.score.adapter;

import com.meltetor.sports.baselib.utils.AppUtils;

/** Sizes shared by the odds tables, in pixels of the running device. */
public class IndexStrategy {
    public static final int dp_11 = dp(11);
    public static final int dp_90 = dp(90);

    private static int dp(int value) {
        return Math.round(value * AppUtils.getAppContext().getResources().getDisplayMetrics().density);
    }
}
