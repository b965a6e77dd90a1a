package com.meltetor.sports.utils;

public class KeyboardUtil {
    public static int getKeyboardHeight(android.app.Activity p0) {
        return 0;
    }
    public static void hideKeyboard(android.app.Activity p0) {
    }
    public static void refreshPanelHeight(android.app.Activity p0, com.meltetor.sports.baselib.utils.utils.softkey.KPSwitchFSPanelLinearLayout p1) {
    }
    public static void release(android.app.Activity p0) {
    }
}
