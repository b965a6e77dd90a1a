package com.meltetor.sports.common.utils;

public class ButtonUtils {
    public static boolean isFastClick(int p0) {
        return false;
    }
    public static boolean isFastDoubleClick(int p0) {
        return false;
    }
}
