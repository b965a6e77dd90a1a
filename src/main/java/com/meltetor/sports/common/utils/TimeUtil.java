package com.meltetor.sports.common.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date and time formatting and parsing. Times are epoch milliseconds; a time text is either a number of
 * milliseconds (or seconds) or "yyyy-MM-dd HH:mm:ss".
 */
public class TimeUtil {

    public static final String DATE_FORMAT = "yyyy-MM-dd";
    private static final String FULL = "yyyy-MM-dd HH:mm:ss";

    public static String dateToString(Date date, String pattern) {
        return date == null ? "" : new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    public static Date stringToDate(String text, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(text);
        } catch (Exception e) {
            return null;
        }
    }

    /** Parses text in the pattern (the arguments may come in either order); 0 when it does not parse. */
    public static long stringToMillis(String a, String b) {
        Date d = stringToDate(b, a);
        if (d == null) {
            d = stringToDate(a, b);
        }
        return d == null ? 0L : d.getTime();
    }

    public static String format(long millis, String pattern) {
        return dateToString(new Date(millis), pattern);
    }

    public static String formatTime(long millis, String pattern) {
        return format(millis, pattern);
    }

    public static String formatTime(String time, String pattern) {
        return format(parseTime(time), pattern);
    }

    /** A time text as "yyyy-MM-dd HH:mm". */
    public static String formatTime(String time) {
        return formatTime(time, "yyyy-MM-dd HH:mm");
    }

    public static String formatTime(long millis) {
        return format(millis, "yyyy-MM-dd HH:mm");
    }

    public static String formatNow(String pattern) {
        return format(System.currentTimeMillis(), pattern);
    }

    public static String formatDate(Date date, String pattern) {
        return dateToString(date, pattern);
    }

    public static String formatDate(String time, String pattern) {
        return formatTime(time, pattern);
    }

    public static String formatDate(long millis, String pattern) {
        return format(millis, pattern);
    }

    public static String formatDate(String time) {
        return formatTime(time, DATE_FORMAT);
    }

    public static String formatDateTime(String time, String pattern) {
        return formatTime(time, pattern);
    }

    /** A "yyyy-MM-dd HH:mm:ss" text as a date; null when it does not parse. */
    public static Date parseDate(String text) {
        return stringToDate(text, FULL);
    }

    public static Date parseDate(String pattern, String text) {
        return stringToDate(text, pattern);
    }

    /** Milliseconds of a time text: a number (seconds are scaled up) or "yyyy-MM-dd HH:mm:ss"; 0 otherwise. */
    public static long parseTime(String time) {
        if (TextUtils.isEmpty(time)) {
            return 0L;
        }
        try {
            long v = Long.parseLong(time.trim());
            return v < 100000000000L ? v * 1000 : v;
        } catch (NumberFormatException e) {
            try {
                return new SimpleDateFormat(FULL, Locale.getDefault()).parse(time).getTime();
            } catch (ParseException ex) {
                return 0L;
            }
        }
    }

    /** Seconds as "mm:ss", or "HH:mm:ss" from one hour. */
    public static String formatSeconds(long seconds) {
        long h = seconds / 3600;
        long m = seconds % 3600 / 60;
        long s = seconds % 60;
        return h > 0 ? String.format(Locale.US, "%02d:%02d:%02d", h, m, s) : String.format(Locale.US, "%02d:%02d", m, s);
    }

    /** The time of a post as "yyyy-MM-dd HH:mm". */
    public static String formatPostTime(String time) {
        return formatTime(time);
    }
}
