package com.meltetor.sports.common.utils;

public class ClipboardUtil {
    public static void clear(android.content.Context p0) {
    }
    public static java.lang.String getText(android.content.Context p0) {
        return "";
    }
}
