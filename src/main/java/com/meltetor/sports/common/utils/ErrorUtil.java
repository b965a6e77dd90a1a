package com.meltetor.sports.common.utils;

public class ErrorUtil {
    public static java.lang.String getErrorMessage(java.lang.String p0) {
        return "";
    }
    public static java.lang.String getErrorMsg(java.lang.String p0) {
        return "";
    }
    public static java.lang.String getMessage(java.lang.String p0) {
        return "";
    }
}
