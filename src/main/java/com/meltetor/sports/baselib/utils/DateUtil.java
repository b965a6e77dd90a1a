/*
 * Date helpers built on Calendar and SimpleDateFormat with the device's default time zone and
 * locale: parsing and formatting, Monday-based week bounds, next-month start, day comparisons and
 * duration formatting. The day checks format both instants with the same pattern and compare the
 * results as numbers.
 */
package com.meltetor.sports.baselib.utils;

import com.chad.library.adapter.base.constant.BaseCommonConstant;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtil {

    public static long parseToMillis(String dateTime, String format) {
        // Uses the default locale and time zone. A string that does not match the format gives 0.
        SimpleDateFormat simpleDate = new SimpleDateFormat(format);
        try {
            Date dateTimee = simpleDate.parse(dateTime);
            return dateTimee.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return 0;
    }


    /**
     * 获取本周结束时间 下周一 00:00:00
     */
    public static Date getWeekEndDate(Date date) {
        Calendar calendar = Calendar.getInstance();
        // The end is exclusive: the next Monday at 00:00, seven days after this week's start.
        calendar.setTime(getWeekStartDate(date));
        calendar.add(Calendar.DATE, 7);
        return calendar.getTime();
    }

    /**
     * 获取本周开始时间 周一 00:00:00
     */
    public static Date getWeekStartDate(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // 周日
        if (Calendar.SUNDAY == calendar.get(Calendar.DAY_OF_WEEK))
            calendar.add(Calendar.DAY_OF_MONTH, -1);
        //设置一个星期的第一天, 按中国的习惯一个星期的第一天是星期一
        calendar.setFirstDayOfWeek(Calendar.MONDAY);

        // 时 分 秒 毫秒 置零
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        int day_of_week = calendar.get(Calendar.DAY_OF_WEEK);// 得到当前日期是一个星期的第几天
        calendar.add(Calendar.DAY_OF_MONTH, calendar.getFirstDayOfWeek() - day_of_week);
        return calendar.getTime();
    }

    /**
     * 是否今天之后
     *
     * @param time 单位毫秒
     */
    public static boolean isFutureDay(long time) {
        // Relies on BaseCommonConstant.n producing a date string whose numeric value rises with
        // the calendar day. isPastDay and isToday use the same comparison.
        long eDay = StringParser.parseLong(formatTime(time, BaseCommonConstant.n));
        long today = StringParser.parseLong(formatTime(System.currentTimeMillis(), BaseCommonConstant.n));
        return eDay > today;
    }

    /**
     * 是否已经过去某天
     *
     * @param time 单位毫秒
     */
    public static boolean isPastDay(long time) {
        long eDay = StringParser.parseLong(formatTime(time, BaseCommonConstant.n));
        long today = StringParser.parseLong(formatTime(System.currentTimeMillis(), BaseCommonConstant.n));
        return eDay < today;
    }

    /**
     * 判断当期时间是否是当天
     *
     * @param time 单位毫秒
     */
    public static boolean isToday(long time) {
        long eDay = StringParser.parseLong(formatTime(time, BaseCommonConstant.n));
        long today = StringParser.parseLong(formatTime(System.currentTimeMillis(), BaseCommonConstant.n));
        return eDay == today;
    }

    public static String formatDuration(long seconds) {
        // Example: 90000 seconds gives day 1, leaves 3600, so hour 1 and "1天1小时". Leftover minutes
        // are dropped.
        int day = (int) (seconds / 3600 / 24);
        seconds -= day * 3600 * 24;
        int hour = (int) (seconds / 3600);
        return day + "天" + hour + "小时";
    }

    public static String formatTime(long time, String patterns) {
        try {
            Date date = new Date(Long.valueOf(time));
            SimpleDateFormat sdf = new SimpleDateFormat(patterns);
            String res = sdf.format(date);
            // An invalid pattern throws inside the try and yields "".
            return res != null ? res : "";
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    public static int toDays(long duration) {
        int d = 24 * 3600 * 1000;
        // Whole days only, truncated: 90,000,000 ms divided by 86,400,000 gives 1.
        return (int) (duration / d);
    }

    /**
     * 获取下月开始时间 x月 1日 00:00:00
     */
    public static Date getNextMonthStart(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Moving to day 1 before adding a month makes the result the first of the following month,
        // whatever the input day was.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.add(Calendar.MONTH, 1);

        // 时 分 秒 毫秒 置零
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }
}
