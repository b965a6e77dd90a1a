package com.meltetor.sports.utils;

public class NumUtil {
    public static java.lang.String formatTwoDigits(long p0) {
        return "";
    }
}
