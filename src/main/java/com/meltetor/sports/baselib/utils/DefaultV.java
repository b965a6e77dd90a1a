/*
 * Null-to-default helpers for strings and lists, plus tolerant number parsing and trimming of
 * trailing zeros from numeric strings. The short-named methods at the end delegate to orEmpty or
 * repeat orEmptyList's null check.
 */
package com.meltetor.sports.baselib.utils;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 默认值
 */
public class DefaultV {

    public static List orEmptyList(List<?> list) {
        // Null gives a new empty ArrayList on every call. A non-null list is returned as is.
        return list == null ? new ArrayList<>() : list;
    }

    /**
     * 移除无效的0
     */
    public static String trimTrailingZeros(String content) {
        double value = StringParser.parseDouble(content);
        long value2 = (long) value;

        // Whole numbers are returned without a fraction: "3.00" parses to 3.0, equals 3, and gives
        // "3".
        if (value2 == value) {
            return value2 + "";
        }

        if (!TextUtils.isEmpty(content) && content.endsWith("0") && !content.equals("0")) {
            // Recurses on SubStringUtil's result until the value is whole or the text no longer
            // ends in "0".
            String nn = SubStringUtil.substring(content, content.length() - 1);
            return trimTrailingZeros(nn);
        }

        return content;
    }

    public static long parseLongOrZero(String v) {
        try {
            // Null, non-numeric text and values beyond the long range all throw here and give 0,
            // for example "12a" gives 0.
            return Long.parseLong(v);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static String orEmpty(String v) {
        return orDefault(v, "");
    }

    public static String orDefault(String v, String def) {
        return v == null ? def : v;
    }

    // The names other callers use for orEmpty and orEmptyList.
    public static String orDefault(String v) { return orEmpty(v); }
    public static String defaultString(String v) { return orEmpty(v); }
    public static String ofString(String v) { return orEmpty(v); }
    public static String safeString(String v) { return orEmpty(v); }
    public static <T> List<T> nonNullList(List<T> list) { return list == null ? new ArrayList<>() : list; }
    public static String nonNullString(String v) { return orEmpty(v); }
}
