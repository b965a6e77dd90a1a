package com.meltetor.sports.utils;

public class PermissionUtils {
    public static void setRefused(boolean p0) {
    }
}
