// Stand-in for the maker's dplib AndroidSpUtils: string settings of the data-report library in SharedPreferences.
package com.dplib.updata.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps strings in a private preferences file; without init, the first access finds the
 * application through ActivityThread by reflection.
 */
public class AndroidSpUtils {

    private static SharedPreferences sp;

    public static void init(Context context) {
        sp = context.getApplicationContext().getSharedPreferences("dplib_updata", Context.MODE_PRIVATE);
    }

    private static SharedPreferences sp() {
        if (sp == null) {
            try {
                init((Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null));
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("AndroidSpUtils.init() was not called", e);
            }
        }
        return sp;
    }

    public static String getString(String key, String defValue) {
        return sp().getString(key, defValue);
    }

    public static void putString(String key, String value) {
        sp().edit().putString(key, value).apply();
    }
}
