// Stand-in for the SolarEngine analytics SDK: keeps its settings and reports nothing (0 = initialised, attribution unavailable).
package com.reyun.solar.engine;

import android.content.Context;

public class SolarEngineManager {

    private static final SolarEngineManager INSTANCE = new SolarEngineManager();

    private String channel;
    private String appKey;
    private boolean initialized;

    public static SolarEngineManager getInstance() {
        return INSTANCE;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void preInit(Context context, String appKey) {
        this.appKey = appKey;
    }

    public void initialize(Context context, String appKey, SolarEngineConfig config, OnInitializationCallback callback) {
        this.appKey = appKey;
        this.initialized = true;
        if (callback != null) {
            callback.onInitializationCompleted(0);
        }
        if (config != null && config.attributionListener != null) {
            config.attributionListener.onAttributionFail(-1);
        }
    }
}
