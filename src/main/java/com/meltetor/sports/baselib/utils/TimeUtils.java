package com.meltetor.sports.baselib.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/** Date and time formatting of match and record times. Dates are "yyyy-MM-dd"; times are epoch milliseconds. */
public class TimeUtils {

    public static final TimeUtils INSTANCE = new TimeUtils();

    private static final String DAY = "yyyy-MM-dd";
    private static final String[] WEEK_LABELS = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    private static SimpleDateFormat format(String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault());
    }

    public static String formatDate(Date date) {
        return date == null ? "" : format(DAY).format(date);
    }

    public static String formatDate(Long time) {
        return time == null ? "" : format(DAY).format(new Date(time));
    }

    public static String formatDate(long time) {
        return format(DAY).format(new Date(time));
    }

    public static String formatDate(String time) {
        return formatTime(time, format(DAY));
    }

    /** Parses "yyyy-MM-dd"; null when the text is not a date. */
    public static Date parseDate(String date) {
        if (date == null) return null;
        try {
            return format(DAY).parse(date.trim());
        } catch (ParseException e) {
            return null;
        }
    }

    /** Parses a record time: epoch milliseconds, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm" or "yyyy-MM-dd"; 0 if none fits. */
    public static long parseTime(String time) {
        if (time == null || time.trim().isEmpty()) return 0L;
        String t = time.trim();
        if (t.matches("\\d+")) return Long.parseLong(t);
        for (String pattern : new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", DAY}) {
            try {
                return format(pattern).parse(t).getTime();
            } catch (ParseException ignored) {
            }
        }
        return 0L;
    }

    public static String getToday() {
        return formatDate(new Date());
    }

    public static String getTodayDate() {
        return formatDate(new Date());
    }

    public static String getCurrentDate() {
        return formatDate(new Date());
    }

    public static String getDateString() {
        return formatDate(new Date());
    }

    public static Date addDays(Date date, int days) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.add(Calendar.DAY_OF_MONTH, days);
        return c.getTime();
    }

    /** The time moved by the given number of days. */
    public static long offsetTime(long time, long days) {
        return time + days * 24L * 60L * 60L * 1000L;
    }

    /** Formats a match time given as epoch milliseconds in text; text that is no number is shown as it is. */
    public static String formatTime(String time, SimpleDateFormat format) {
        if (time == null || time.trim().isEmpty()) return "";
        long ms = parseTime(time);
        return ms == 0L ? time : format.format(new Date(ms));
    }

    public static String formatTime(long time, SimpleDateFormat format) {
        return format.format(new Date(time));
    }

    public static String formatMatchTime(long time) {
        return format("MM-dd HH:mm").format(new Date(time));
    }

    public static String formatDay(Date date) {
        return formatDate(date);
    }

    public static String formatMonthDay(long time) {
        return format("MM-dd").format(new Date(time));
    }

    public static String formatHourMinute(long time) {
        return format("HH:mm").format(new Date(time));
    }

    /** The weekday label of a time, "周一" to "周日". */
    public static String getDayLabel(long time) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        return WEEK_LABELS[c.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /** Month of the year, 1 to 12. */
    public int getMonth(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        return c.get(Calendar.MONTH) + 1;
    }

    public int getDayOfMonth(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        return c.get(Calendar.DAY_OF_MONTH);
    }

    /** The last day of a month (1 to 12) as "year-month-day", not zero-padded. */
    public String getMonthEnd(int year, int month) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        return year + "-" + month + "-" + c.getActualMaximum(Calendar.DAY_OF_MONTH);
    }
}
