package com.meltetor.sports.common.utils;

public class UriUtils {
    public static java.lang.String getPath(android.content.Context p0, android.net.Uri p1) {
        return "";
    }
}
