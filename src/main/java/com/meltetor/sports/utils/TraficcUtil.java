package com.meltetor.sports.utils;

public class TraficcUtil {
    public static long getTotalBytes(android.app.Activity p0) {
        return 0;
    }
    public static long getTotalTraffic(android.app.Activity p0) {
        return 0;
    }
}
