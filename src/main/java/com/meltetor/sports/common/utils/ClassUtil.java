package com.meltetor.sports.common.utils;

public class ClassUtil {
    public static java.lang.String createTag() {
        return "";
    }
}
