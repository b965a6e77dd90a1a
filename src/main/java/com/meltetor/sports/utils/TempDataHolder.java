package com.meltetor.sports.utils;

/** Hands a (large) JSON text from one screen to the next one without an Intent extra. */
public class TempDataHolder {
    private static volatile String data;

    public static String getData() {
        return data;
    }

    public static void setData(String json) {
        data = json;
    }
}
