package com.meltetor.sports.utils;

public class TempDataHolder {
    public static java.lang.String getData() {
        return "";
    }
    public static void setData(java.lang.String p0) {
    }
}
