// Stand-in for the SolarEngine analytics SDK's OnInitializationCallback.
package com.reyun.solar.engine;

public interface OnInitializationCallback {
    void onInitializationCompleted(int code);
}
