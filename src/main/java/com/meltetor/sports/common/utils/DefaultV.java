package com.meltetor.sports.common.utils;

public class DefaultV {
    public static java.lang.Object defaultString(java.lang.String p0) {
        return null;
    }
    public static java.lang.String defaultText(java.lang.String p0) {
        return "";
    }
    public static java.lang.String formatDecimal(java.lang.String p0) {
        return "";
    }
    public static java.lang.String formatNumber(java.lang.String p0) {
        return "";
    }
    public static java.lang.Object nonNullList(java.util.List p0) {
        return null;
    }
    public static java.lang.Object ofString(java.lang.String p0) {
        return null;
    }
    public static java.lang.String orDefault(java.lang.String p0) {
        return "";
    }
    public static java.lang.String orEmpty(java.lang.String p0) {
        return "";
    }
    public static java.lang.String safeString(java.lang.String p0) {
        return "";
    }
}
