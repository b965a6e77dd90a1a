/*
 * Turns possibly missing server values into display text: the string helpers are all aliases of
 * orEmpty, and the two number helpers parse with BigDecimal, so values such as "0.00" or "-0"
 * print as "0".
 */
package com.meltetor.sports.common.utils;

import android.text.TextUtils;

import com.meltetor.sports.baselib.utils.StringParser;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

/**
 * Default values for shown data: null text becomes "", a missing number "0"; numbers lose trailing zeros
 * (formatDecimal keeps at most two decimals).
 */
public class DefaultV {
    public static String defaultString(String text) {
        return orEmpty(text);
    }

    public static String defaultText(String text) {
        return orEmpty(text);
    }

    /** "1.2500" -> "1.25", "3.456" -> "3.46", "2.0" -> "2"; blank or not a number -> "0". */
    public static String formatDecimal(String number) {
        if (TextUtils.isEmpty(number)) {
            return "0";
        }
        try {
            // Rounding comes before stripping: "3.456" rounds to 3.46, and "0.004" rounds to 0.00,
            // whose signum is 0, so the next line returns "0".
            BigDecimal value = new BigDecimal(number.trim()).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros();
            // toPlainString writes a stripped value such as 1E+3 as "1000" rather than in exponent
            // form.
            return value.signum() == 0 ? "0" : value.toPlainString();
        } catch (NumberFormatException e) {
            return "0";
        }
    }

    /** "12" -> "12", "12.50" -> "12.5"; blank or not a number -> "0". */
    public static String formatNumber(String number) {
        if (TextUtils.isEmpty(number)) {
            return "0";
        }
        try {
            BigDecimal value = new BigDecimal(number.trim()).stripTrailingZeros();
            return value.signum() == 0 ? "0" : value.toPlainString();
        } catch (NumberFormatException e) {
            // Text that BigDecimal rejects, such as "12abc", goes to StringParser.parseNumber, and
            // the long cast truncates its result toward zero.
            return String.valueOf((long) StringParser.parseNumber(number));
        }
    }

    public static <T> List<T> nonNullList(List<T> list) {
        // A null list gives a new empty ArrayList on each call, so adding to the result does not
        // change any list held elsewhere.
        return list == null ? new ArrayList<>() : list;
    }

    public static String ofString(String text) {
        return orEmpty(text);
    }

    public static String orDefault(String text) {
        return orEmpty(text);
    }

    public static String orEmpty(String text) {
        return text == null ? "" : text;
    }

    public static String safeString(String text) {
        return orEmpty(text);
    }
}
