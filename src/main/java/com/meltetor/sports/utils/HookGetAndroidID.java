package com.meltetor.sports.utils;

public class HookGetAndroidID {
    public static void hook(android.content.Context p0) {
    }
}
