package com.meltetor.sports.utils;

/** Remembers whether the user refused the permission prompt, so it is not shown again this run. */
public class PermissionUtils {
    private static boolean refused;

    public static void setRefused(boolean isRefused) {
        refused = isRefused;
    }

    public static boolean isRefused() {
        return refused;
    }
}
