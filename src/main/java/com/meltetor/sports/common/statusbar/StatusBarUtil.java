package com.meltetor.sports.common.statusbar;

public class StatusBarUtil {
    public static int getStatusBarHeight(android.app.Activity p0) {
        return 0;
    }
}
