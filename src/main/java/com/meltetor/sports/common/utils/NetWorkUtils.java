/*
 * Reports connectivity from ConnectivityManager's active network; every other method is an alias,
 * and those without a context use AppContext.getAppContext(). A null context, a missing manager or
 * no active network all count as not connected.
 */
package com.meltetor.sports.common.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.meltetor.sports.common.baseapp.AppContext;

/**
 * Whether the device has a connected network.
 */
public class NetWorkUtils {

    public static boolean isNetworkConnected(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        // An active network alone is not enough: it must also report isConnected, so a network
        // that is still connecting counts as offline.
        return info != null && info.isConnected();
    }

    public static boolean isNetworkConnected() {
        return isNetworkConnected(AppContext.getAppContext());
    }

    public static boolean isNetworkAvailable(Context context) {
        return isNetworkConnected(context);
    }

    public static boolean isNetworkAvailable() {
        return isNetworkConnected();
    }

    public static boolean isNetConnected(Context context) {
        return isNetworkConnected(context);
    }

    public static boolean isConnected(Context context) {
        return isNetworkConnected(context);
    }

    public static boolean isConnected() {
        return isNetworkConnected();
    }

    public static boolean isAvailable() {
        return isNetworkConnected();
    }
}
