// Stand-in for the SolarEngine analytics SDK's OnAttributionListener.
package com.reyun.solar.engine;

import org.json.JSONObject;

public interface OnAttributionListener {
    void onAttributionFail(int code);

    void onAttributionSuccess(JSONObject attribution);
}
