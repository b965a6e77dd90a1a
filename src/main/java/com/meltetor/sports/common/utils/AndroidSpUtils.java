/*
 * Keeps one static SharedPreferences handle for the private file "sports_sp". init creates it, or
 * else getSp creates it on first use from AppContext. Every write goes through an editor committed
 * with apply, which updates memory at once and writes to disk in the background. Reads return the
 * given default when a key is absent.
 */
package com.meltetor.sports.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's SharedPreferences store. BaseApplication calls init first; SpUtil works on the same file.
 */
public class AndroidSpUtils {

    public static final String SP_NAME = "sports_sp";

    /**
     * Null until init runs or getSp first needs it.
     */
    private static SharedPreferences sp;

    public static void init(Context context) {
        // Uses the application context, so the static field never holds an activity.
        sp = context.getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static SharedPreferences getSp() {
        if (sp == null) {
            init(com.meltetor.sports.common.baseapp.AppContext.getAppContext());
        }
        return sp;
    }

    public static void put(String key, Object value) {
        SharedPreferences.Editor editor = getSp().edit();
        // A null value deletes the key instead of storing anything.
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Any other type, such as Double, is saved as its toString text: 2.5d is stored as
            // "2.5" and must be read back with getString.
            editor.putString(key, value.toString());
        }
        editor.apply();
    }

    public static void putBoolean(String key, boolean value) {
        getSp().edit().putBoolean(key, value).apply();
    }

    public static void putInt(String key, int value) {
        getSp().edit().putInt(key, value).apply();
    }

    public static void putString(String key, String value) {
        getSp().edit().putString(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return getSp().getBoolean(key, defValue);
    }

    public static int getInt(String key, int defValue) {
        return getSp().getInt(key, defValue);
    }

    public static String getString(String key, String defValue) {
        return getSp().getString(key, defValue);
    }
}
