package com.meltetor.sports.utils;

public class WinUtil {
    public static int getScreenWidth(android.app.Activity p0) {
        return 0;
    }
}
