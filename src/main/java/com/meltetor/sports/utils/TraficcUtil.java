package com.meltetor.sports.utils;

import android.app.Activity;
import android.net.TrafficStats;
import android.os.Process;

/** Bytes this app has received so far (the player's use is the difference of two readings). */
public class TraficcUtil {
    public static long getTotalBytes(Activity activity) {
        long bytes = TrafficStats.getUidRxBytes(Process.myUid());
        return bytes == TrafficStats.UNSUPPORTED ? 0 : bytes;
    }

    public static long getTotalTraffic(Activity activity) {
        return getTotalBytes(activity);
    }
}
