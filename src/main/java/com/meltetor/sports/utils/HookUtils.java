package com.meltetor.sports.utils;

public class HookUtils {
    public static void hook(android.content.Context p0) {
    }
    public static void unhook() {
    }
}
