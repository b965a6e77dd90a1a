package com.meltetor.sports.utils;

public class ClickQuitUtil {
    public static boolean isFastClick() {
        return false;
    }
}
