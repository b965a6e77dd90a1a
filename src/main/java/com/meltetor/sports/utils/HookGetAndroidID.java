package com.meltetor.sports.utils;

import android.content.Context;
import android.provider.Settings;

/**
 * Reads the Android ID once before the analytics SDK starts, so later reads come from this cache
 * (getAndroidId) rather than from the system again. No system call is rewritten in this build.
 */
public class HookGetAndroidID {
    private static String androidId;

    public static void hook(Context context) {
        if (context != null && androidId == null) {
            androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
    }

    public static String getAndroidId() {
        return androidId;
    }
}
