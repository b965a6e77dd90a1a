/*
 * Starts the SolarEngine attribution SDK, but only in release builds. Both preInit2 and initSdk
 * return early unless the release environment holds and the app's package and channel each appear
 * in their one-entry allow lists. initSdk builds a non-debug config with logging on and attaches
 * attribution and init callbacks that only log. It then sets the channel from AppUtils and
 * initializes the SDK with the app key. The gate is checked again on every call, and no mutable
 * state is kept.
 */
package com.meltetor.sports.common.thirdparty.solar;

import android.app.Application;

import com.reyun.solar.engine.OnAttributionListener;
import com.reyun.solar.engine.SolarEngineConfig;
import com.reyun.solar.engine.SolarEngineManager;
import com.meltetor.sports.baselib.utils.AppUtils;
import com.meltetor.sports.baselib.utils.DebugUtils;

import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

import rxhttp.wrapper.utils.LogUtil;

public class SolarEngineUtil {
    public static final String logTag = SolarEngineUtil.class.getSimpleName();
    /**
     * Checked with List.contains, so the package name must equal this entry exactly; any other
     * value, including null, fails the gate.
     */
    public static final List<String> allowedPackages = Collections.singletonList("com.jxxxsd.mobile");
    public static final List<String> allowedChannels = Collections.singletonList("SD10");

    public static void initSdk(Application application) {
        // 仅正式环境且包名、渠道都在允许列表中时初始化
        if (!DebugUtils.isReleaseEnv() || !isPackageAllowed() || !isChannelAllowed()) {
            return;
        }

        final SolarEngineConfig config = new SolarEngineConfig.Builder()
                .isDebugModel(false)
                .logEnabled()
                .build();
        config.setOnAttributionListener(new OnAttributionListener() {
            @Override
            public void onAttributionFail(int i) {
                LogUtil.log(logTag + ":onAttributionFail: " + i);
            }

            @Override
            public void onAttributionSuccess(JSONObject jsonObject) {
                LogUtil.log(logTag + ":onAttributionSuccess: " + jsonObject.toString());
            }
        });
        final String app_key = "YOUR_SOLAR_ENGINE_APP_KEY";
        String channelId = AppUtils.getChannel();
        // The same channel that passed the allow-list check is handed to the manager before
        // initialize is called.
        SolarEngineManager.getInstance().setChannel(channelId);
        SolarEngineManager.getInstance().initialize(application, app_key, config, SolarEngineUtil::onInitResult);
    }

    private static boolean isChannelAllowed() {
        final String channelId = AppUtils.getChannel();
        return allowedChannels.contains(channelId);
    }

    private static boolean isPackageAllowed() {
        return allowedPackages.contains(AppUtils.getPackageName2());
    }

    /**
     * Receives the SDK's initialization result code and only logs it; nothing reacts to success or
     * failure.
     */
    private static void onInitResult(int i) {
        LogUtil.log(logTag + ":onInitializationCallback: " + i);
    }

    /**
     * Uses the same release, package and channel gate as initSdk, so outside the allowed builds
     * both calls do nothing.
     */
    public static void preInit2(Application application) {
        if (!DebugUtils.isReleaseEnv() || !isPackageAllowed() || !isChannelAllowed()) {
            return;
        }

        SolarEngineManager.getInstance().preInit(application, "YOUR_SOLAR_ENGINE_APP_KEY");
    }
}
