/*
 * Turns counts into short display strings, writing 10000 and above as a decimal number of 万.
 */
package com.meltetor.sports.common.utils;

public class NumberFormat {

    public static String formatCount(int count) {
        // 12345 gives 1.2345, printed as "1.2万"; below 10000, negatives included, the number is
        // printed as is. String.format uses the default locale, so the decimal mark can differ.
        if (count < 10000) {
            return String.valueOf(count);
        } else {
            // XXX 1万
            return String.format("%.1f", count * 1f / 10000) + "万";
        }
    }

    public static String formatLongCount(long count) {
        // This version uses two decimals, so 123456 gives "12.35万"; the float division can lose
        // precision for very large counts.
        if (count < 10000) {
            return String.valueOf(count);
        } else {
            // XXX 1万
            return String.format("%.2f", count * 1f / 10000) + "万";
        }
    }

    // The name other callers use for formatCount.
    public static String format(int count) {
        return formatCount(count);
    }
}
