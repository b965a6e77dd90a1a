// Stand-in for the maker's dplib ThirdDataReturnManager (launch/exit/data reporting SDK): records what would be reported; sends nothing.
package com.dplib.updata;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.dplib.updata.config.DataReturnConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * Init stores the application and merges given parameters; each report copies the shared
 * parameters, adds the channel and logs them with the header count.
 */
public class ThirdDataReturnManager {

    private static final String TAG = "ThirdDataReturn";
    private static Application application;

    public static void init(Application app, Map<String, String> params) {
        application = app;
        if (params != null && params != DataReturnConfig.getParams()) {
            DataReturnConfig.getParams().putAll(params);
        }
    }

    public static void init(Application app, Activity activity) {
        application = app;
    }

    public static void reportLaunch(Context context, String baseUrl, Map<String, String> headers, String channel) {
        record("launch", baseUrl, headers, channel);
    }

    public static void reportExit(Context context, String baseUrl, Map<String, String> headers, String channel) {
        record("exit", baseUrl, headers, channel);
    }

    public static void reportData(Context context, String baseUrl, Map<String, String> headers, String channel) {
        record("data", baseUrl, headers, channel);
    }

    private static void record(String event, String baseUrl, Map<String, String> headers, String channel) {
        Map<String, String> params = new HashMap<>(DataReturnConfig.getParams());
        params.put("channel", channel);
        String report = event + " " + baseUrl + " " + params + " headers=" + (headers == null ? 0 : headers.size())
                + (application == null ? " (not initialised)" : "");
        Log.d(TAG, report);
    }
}
