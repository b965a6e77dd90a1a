// Stand-in for the forked DKPlayer SharedPreferenceUtil: the player's numeric settings in SharedPreferences.
package com.dueeeke.videoplayer.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferenceUtil {

    private static SharedPreferenceUtil instance;

    private final SharedPreferences prefs;

    private SharedPreferenceUtil(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("dkplayer", Context.MODE_PRIVATE);
    }

    public static synchronized SharedPreferenceUtil getInstance(Context context) {
        if (instance == null) {
            instance = new SharedPreferenceUtil(context);
        }
        return instance;
    }

    /** The stored value, 0 when there is none. */
    public long getLong(String key) {
        return prefs.getLong(key, 0L);
    }
}
