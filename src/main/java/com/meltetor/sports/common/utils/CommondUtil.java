package com.meltetor.sports.common.utils;

import android.content.Context;
import android.content.res.Resources;

import java.util.ArrayList;
import java.util.List;

/**
 * Small shared helpers: dp to px, counts for display, and a comma list from a server keyword string.
 */
public class CommondUtil {

    public static int dip2px(double dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(int dp) {
        return dip2px(dp);
    }

    /** A count for display: below 10,000 as it is, above as "1.2万". */
    public static String formatCount(int count, Context context) {
        return NumberFormat.formatCount(count);
    }

    public static String formatNumber(int count, Context context) {
        return formatCount(count, context);
    }

    public static boolean isEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }

    /** Splits a comma list into its non-empty, trimmed entries. */
    public static List<String> toList(String text) {
        List<String> list = new ArrayList<>();
        if (text == null) {
            return list;
        }
        for (String part : text.split(",")) {
            String entry = part.trim();
            if (!entry.isEmpty()) {
                list.add(entry);
            }
        }
        return list;
    }

    /**
     * Drops JSON array brackets and quotes and the separators at both ends:
     * {@code ["a","b"]} and {@code ,a,b,} both give {@code a,b}.
     */
    public static String trimSeparator(String text, String separator) {
        if (text == null) {
            return "";
        }
        String result = text.replace("[", "").replace("]", "").replace("\"", "").trim();
        while (result.startsWith(separator)) {
            result = result.substring(separator.length());
        }
        while (result.endsWith(separator)) {
            result = result.substring(0, result.length() - separator.length());
        }
        return result;
    }
}
