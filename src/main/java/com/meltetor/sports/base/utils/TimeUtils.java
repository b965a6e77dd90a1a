package com.meltetor.sports.base.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Message times as the lists show them: recent ones relative to now, older ones as a date. */
public class TimeUtils {

    private static final long MINUTE = 60_000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    public static String formatTime(long time) {
        if (time <= 0) return "";
        long diff = System.currentTimeMillis() - time;
        if (diff >= 0 && diff < MINUTE) return "刚刚";
        if (diff >= 0 && diff < HOUR) return diff / MINUTE + "分钟前";
        if (diff >= 0 && diff < DAY) return diff / HOUR + "小时前";
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(time));
    }
}
