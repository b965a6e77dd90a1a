package com.meltetor.sports.httpdns;

import android.app.Application;

/**
 * HTTP DNS set-up. No HTTP DNS service SDK is in this build, so host names keep going through the system
 * resolver that OkHttp uses by default; init only records that the step ran.
 */
public class HttpDnsUtils {
    private static boolean initialized;

    public static void init(Application application) {
        initialized = application != null;
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
