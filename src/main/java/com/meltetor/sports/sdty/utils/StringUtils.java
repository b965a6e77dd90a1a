/*
 * Null and empty checks for strings.
 */
package com.meltetor.sports.sdty.utils;

import android.text.TextUtils;

public class StringUtils {
    /**
     * TextUtils.isEmpty treats null and "" alike, so either comes back as "".
     */
    public static String emptyIfNull(String str) {
        return TextUtils.isEmpty(str) ? "" : str;
    }

    public static boolean isNullOrEmpty(String s) {
        return s == null || s.isEmpty();
    }

    /** Same as emptyIfNull. */
    public static String nullToEmpty(String str) {
        return emptyIfNull(str);
    }
}
