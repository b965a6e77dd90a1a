package com.meltetor.sports.utils;

import java.util.Locale;

/** A clock part with a leading zero: 5 -> "05", 12 -> "12". */
public class NumUtil {
    public static String formatTwoDigits(long value) {
        return String.format(Locale.US, "%02d", value);
    }
}
