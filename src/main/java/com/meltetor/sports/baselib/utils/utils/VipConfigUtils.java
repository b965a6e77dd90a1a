package com.meltetor.sports.baselib.utils.utils;

import com.meltetor.sports.baselib.R;

/** The badge shown beside a chat name for a noble level (1 to 7); 0 for no badge. */
public class VipConfigUtils {

    private static final int[] NOBLE_ICONS = {
            R.drawable.baselib_noble_1, R.drawable.baselib_noble_2, R.drawable.baselib_noble_3,
            R.drawable.baselib_noble_4, R.drawable.baselib_noble_5, R.drawable.baselib_noble_6,
            R.drawable.baselib_noble_7};

    private VipConfigUtils() {
    }

    public static int getNobleIconRes(int level) {
        return level >= 1 && level <= NOBLE_ICONS.length ? NOBLE_ICONS[level - 1] : 0;
    }
}
