package com.meltetor.sports.common.utils;

public class FormatUtil {
    public static void formatMobile(com.meltetor.sports.baselib.widget.CommonEditText p0, java.lang.CharSequence p1, int p2, int p3) {
    }
    public static void formatPhoneInput(com.meltetor.sports.baselib.widget.CommonEditText p0, java.lang.CharSequence p1, int p2, int p3) {
    }
    public static int getCharLength(java.lang.String p0) {
        return 0;
    }
    public static boolean isAuthCodeValid(java.lang.String p0) {
        return false;
    }
    public static boolean isMobileComplete(java.lang.String p0, java.lang.String p1) {
        return false;
    }
    public static boolean isMobileValid(java.lang.String p0, java.lang.String p1) {
        return false;
    }
    public static boolean isPasswordValid(java.lang.String p0) {
        return false;
    }
    public static boolean isPhoneComplete(java.lang.String p0, java.lang.String p1) {
        return false;
    }
    public static boolean isPhoneInputComplete(java.lang.String p0, java.lang.String p1) {
        return false;
    }
    public static boolean isPhoneLengthComplete(java.lang.String p0, java.lang.String p1) {
        return false;
    }
    public static boolean isPhoneValid(java.lang.String p0, java.lang.String p1) {
        return false;
    }
    public static boolean isValidAccount(java.lang.String p0) {
        return false;
    }
    public static boolean isValidAuthCode(java.lang.String p0) {
        return false;
    }
    public static boolean isValidCode(java.lang.String p0) {
        return false;
    }
    public static boolean isValidName(java.lang.String p0) {
        return false;
    }
    public static boolean isValidPassword(java.lang.String p0) {
        return false;
    }
    public static boolean isValidPhone(java.lang.String p0, java.lang.String p1) {
        return false;
    }
}
