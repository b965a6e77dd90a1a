package com.meltetor.sports.common.utils;

public class ThreadPoolUtils {
    public static java.lang.Object b() {
        return null;
    }
}
