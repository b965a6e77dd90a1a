package com.meltetor.sports.baselib.utils;

/** Safe prefix cutting of display text. */
public class SubStringUtil {

    private SubStringUtil() {
    }

    /** The first {@code end} characters, or the whole text when it is shorter; null gives "". */
    public static String substring(String s, int end) {
        if (s == null) {
            return "";
        }
        if (end < 0) {
            return s;
        }
        return s.length() <= end ? s : s.substring(0, end);
    }

    public static String subString(String s, int end) {
        return substring(s, end);
    }

    /** The text cut to {@code max} characters with "..." when it was longer. */
    public static String truncate(String s, int max) {
        if (s == null) {
            return "";
        }
        return s.length() <= max ? s : s.substring(0, max) + "...";
    }

    public static String ellipsize(String s, int max) {
        return truncate(s, max);
    }
}
