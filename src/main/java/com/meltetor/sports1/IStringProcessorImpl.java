package com.meltetor.sports1;

/**
 * Holder of the app's hidden strings. The text is not decoded here: each call returns the value it is given.
 */
public class IStringProcessorImpl {

    public static String a(String value, String key) {
        return value;
    }

    public static String process(String value, String key) {
        return value;
    }
}
