package com.meltetor.sports.baselib.constant;

import com.meltetor.sports.common.api.BaseHttpApi;

/** App-wide service addresses built on the cached domains. */
public class BaseAppConfig {

    /** Route (under the live base) that turns a signed video id into its m3u8 stream address. */
    public static final String PATH_LIVE_M3U8 = "/anonymous/v1/get/vid/url";

    private BaseAppConfig() {
    }

    public static String getLiveM3u8Url() {
        return BaseHttpApi.getLiveBaseUrl() + PATH_LIVE_M3U8;
    }
}
