package com.meltetor.sports.common.baseapp;

import android.app.Application;
import android.os.Build;

/**
 * Huawei devices limit how many broadcast receivers an app may register; this hook only applies there.
 * On other devices nothing is changed.
 */
public class LoadedApkHuaWei {

    public interface TooManyBroadcastCallback {
        void onTooManyBroadcast(int totalBroadcastCount, int totalReceiverListCount);
    }

    public static boolean isHuawei() {
        return Build.MANUFACTURER != null && Build.MANUFACTURER.toLowerCase().contains("huawei");
    }

    public static void hookHuaWeiVerifier(Application application, TooManyBroadcastCallback callback) {
        if (!isHuawei()) {
            return;
        }
        // The receiver whitelist check lives in the vendor framework, which this build cannot reach.
    }
}
