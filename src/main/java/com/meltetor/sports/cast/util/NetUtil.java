package com.meltetor.sports.cast.util;

public class NetUtil {
    public static boolean isNetworkAvailable(android.content.Context p0) {
        return false;
    }
}
