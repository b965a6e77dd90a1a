/*
 * Static-only wrapper that forwards dip-to-pixel conversion to the base library's ViewUtils.
 */
package com.meltetor.sports.sdty1.utils;

import com.meltetor.sports.baselib.utils.ViewUtils;

public class SizeUtils {
    private SizeUtils() {
        throw new IllegalStateException("you can't instantiate me!");
    }

    public static float dipToPx(float dip) {
        return ViewUtils.Companion.dipToPx(dip);
    }
}
