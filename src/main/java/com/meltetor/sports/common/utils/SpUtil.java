/*
 * Reads and writes settings on the SharedPreferences from AndroidSpUtils.getSp(); each write here
 * uses apply, which updates memory at once and writes to disk in the background. Objects are
 * stored as JSON strings through JsonUtil, and a missing key reads as the given default, or as
 * false, 0, "", an empty set or null.
 */
package com.meltetor.sports.common.utils;

import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

/**
 * Key-value settings on the app's SharedPreferences (the AndroidSpUtils file); objects are kept as JSON.
 */
public class SpUtil {

    private static SharedPreferences sp() {
        return AndroidSpUtils.getSp();
    }

    public static void put(String key, Object value) {
        // Unlike the typed putters below, put leaves the storing to AndroidSpUtils.put.
        AndroidSpUtils.put(key, value);
    }

    public static void putBoolean(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }

    public static void putInt(String key, int value) {
        sp().edit().putInt(key, value).apply();
    }

    public static void putLong(String key, long value) {
        sp().edit().putLong(key, value).apply();
    }

    public static void putString(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    public static void putStringSet(String key, Set<String> value) {
        // Storing a copy keeps later changes to the caller's set out of the stored value; a null
        // set removes the key.
        sp().edit().putStringSet(key, value == null ? null : new HashSet<>(value)).apply();
    }

    public static void putObject(String key, Object value) {
        sp().edit().putString(key, value == null ? null : JsonUtil.toJson(value)).apply();
    }

    public static boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return sp().getBoolean(key, defValue);
    }

    /** A flag that was never set reads false. */
    public static boolean getFlag(String key) {
        return sp().getBoolean(key, false);
    }

    public static int getInt(String key) {
        return getInt(key, 0);
    }

    public static int getInt(String key, int defValue) {
        return sp().getInt(key, defValue);
    }

    /** A value stored with putInt reads as a long too. */
    public static long getLong(String key, long defValue) {
        Object value = sp().getAll().get(key);
        // getLong on an int stored with putInt would throw ClassCastException, so an Integer found
        // in getAll() is widened instead; an absent key gives defValue.
        return value instanceof Integer ? (Integer) value : sp().getLong(key, defValue);
    }

    public static String getString(String key) {
        return getString(key, "");
    }

    public static String getString(String key, String defValue) {
        return sp().getString(key, defValue);
    }

    /** The stored value, or defValue when the key is absent or holds an empty string. */
    public static String getStringOrDefault(String key, String defValue) {
        String value = sp().getString(key, null);
        return value == null || value.isEmpty() ? defValue : value;
    }

    public static Set<String> getStringSet(String key) {
        Set<String> set = sp().getStringSet(key, null);
        // The set SharedPreferences returns must not be modified, so a copy is returned that
        // callers may change freely.
        return set == null ? new HashSet<>() : new HashSet<>(set);
    }

    public static <T> T getObject(String key, Class<T> cls) {
        String json = sp().getString(key, null);
        if (json == null || json.isEmpty()) {
            return null;
        }
        return JsonUtil.fromJson(json, cls);
    }

    public static void remove(String key) {
        sp().edit().remove(key).apply();
    }
}
