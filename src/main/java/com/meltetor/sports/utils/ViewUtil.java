package com.meltetor.sports.utils;

public class ViewUtil {
    public static boolean isFastClick() {
        return false;
    }
    public static boolean isFastDoubleClick() {
        return false;
    }
    public static void removeFromParent(Object p0) {
    }
}
