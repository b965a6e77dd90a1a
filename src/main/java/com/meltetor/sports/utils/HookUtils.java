package com.meltetor.sports.utils;

import android.content.Context;

/**
 * The app's start-up hooks of system services. This build installs none (no hooking library is in it), so
 * hook and unhook only track whether the app asked for them.
 */
public class HookUtils {
    private static boolean hooked;

    public static void hook(Context context) {
        hooked = context != null;
    }

    public static void unhook() {
        hooked = false;
    }

    public static boolean isHooked() {
        return hooked;
    }
}
