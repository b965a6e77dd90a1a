package com.meltetor.sports.common.utils;

public class DigitUtil {
    public static java.lang.String formatMobile(java.lang.String p0) {
        return "";
    }
    public static java.lang.Object maskPhone(java.lang.String p0) {
        return null;
    }
}
