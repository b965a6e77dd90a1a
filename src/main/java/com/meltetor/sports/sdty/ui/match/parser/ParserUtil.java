/*
 * Provides null-tolerant splitting and lenient number parsing for the line parsers.
 */
package com.meltetor.sports.sdty.ui.match.parser;

import android.text.TextUtils;

public class ParserUtil {

    /**
     * Returns null for empty input and a one-element array when regex is empty. Otherwise it keeps
     * trailing empty fields (limit -1), so "a|b|" gives three entries and field positions stay
     * aligned.
     */
    public static String[] split(String input, String regex) {
        if (TextUtils.isEmpty(input)) {
            return null;
        }

        if (TextUtils.isEmpty(regex)) {
            return new String[]{input};
        }

        return input.split(regex, -1);
    }

    /**
     * Returns 0 for blank or malformed text. value must not be null, because trim() is called on
     * it.
     */
    public static float parseFloat(String value) {
        float result = 0;
        if (!TextUtils.isEmpty(value.trim())) {
            try {
                result = Float.parseFloat(value);
            } catch (NumberFormatException e) {
            }
        }
        return result;
    }

    /**
     * Integer.parseInt does not trim, so padded text such as " 7" gives 0; parseLong behaves the
     * same way.
     */
    public static int parseInt(String value) {
        int result = 0;
        if (TextUtils.isEmpty(value.trim())) {
            return result;
        }
        try {
            result = Integer.parseInt(value);
        } catch (NumberFormatException e) {
        }

        return result;
    }

    public static long parseLong(String value) {
        long result = 0;
        if (TextUtils.isEmpty(value.trim())) {
            return result;
        }

        try {
            result = Long.parseLong(value);
        } catch (NumberFormatException e) {
        }

        return result;
    }
}
