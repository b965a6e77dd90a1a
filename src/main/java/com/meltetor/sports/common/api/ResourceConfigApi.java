/*
 * Calls three support endpoints, for the domain config, the sign public key and the server time,
 * and keeps each result in static fields and in SpUtil preferences. A failed config request is
 * sent again on the main-thread handler after 10 minutes, and a failed sign-key request after 2
 * minutes. Server-time failures are dropped. getResourceConfig returns the config from memory,
 * else from stored JSON, else a default built from resources. getServerTime adds the real time
 * elapsed since the server time was saved.
 */
package com.meltetor.sports.common.api;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.scorenet.sncomponent.loglib.Logan;
import com.meltetor.sports.baselib.R;
import com.meltetor.sports.common.api.encrypt.StringChartEncrypt;
import com.meltetor.sports.common.baseapp.AppContext;
import com.meltetor.sports.common.utils.SpUtil;

import io.reactivex.disposables.Disposable;

import rxhttp.RxHttp;

/**
 * 支持路径：/chartString091-support/domain/config
 */
public class ResourceConfigApi extends BaseHttpApi {

    /**
     * The handler is bound to the main looper, so scheduled retries start their request from the
     * main thread.
     */
    private Handler handler;
    private static final String domainConfigPath = StringChartEncrypt.chartString091 + "-support/domain/config";
    private static final String  currentTimePath= StringChartEncrypt.chartString091 + "-support/current/time";
    private static final String signPublicKeyPath = StringChartEncrypt.chartString091 + "-support/get/sign/public/key";
    /**
     * The cached config is null until a fetch succeeds or getResourceConfig builds one.
     */
    private static ResourceConfig cachedResourceConfig = null;
    /**
     * A value of 0 means no server time is loaded yet in this process.
     */
    private static long serverTimeMillis = 0;
    private static long localElapsedBase = 0; // 本地时间，参照值

    public ResourceConfigApi() {
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Success goes to onConfigLoaded. Each failure schedules a new attempt 10 minutes later, so
     * retries go on until one succeeds. The returned Disposable covers this attempt only, not the
     * retries.
     */
    public Disposable fetchResourceConfig() {
        return getApi(RxHttp.get(getBaseUrl() + domainConfigPath))
                .asResponse(ResourceConfig.class)
                .subscribe(ResourceConfigApi::onConfigLoaded, (OnError) this::scheduleConfigRetry);
    }

    /**
     * 获取签名公钥
     */
    public Disposable fetchSignKey() {
        return getApi(RxHttp.get(getBaseUrl() + signPublicKeyPath))
                .asResponse(SignKeyData.class)
                .subscribe(ResourceConfigApi::onSignKeyLoaded, (OnError) this::scheduleSignKeyRetry);
    }

    /**
     * Failures go to onDefaultError, which does nothing, so the server time is not retried.
     */
    public Disposable fetchServerTime(){
        return getApi(RxHttp.get(getBaseUrl() + currentTimePath))
                .asResponse(String.class)
                .subscribe(ResourceConfigApi::onServerTimeLoaded, (OnError) ResourceConfigApi::onDefaultError);
    }

    /**
     * 加载配置
     */
    private static void onConfigLoaded(ResourceConfig config) throws Exception {
        Logan.debug("ResourceConfigApi", "resourceConfig:" + config);
        cacheResourceConfig(config);
    }

    /**
     * 保存服务器时间
     */

    private static void onServerTimeLoaded(String serverTime) throws Exception {
        saveServerTime(serverTime);
    }

    /**
     * 保存签名公钥数据
     */
    private static void onSignKeyLoaded(SignKeyData data) throws Exception {
        Logan.debug("getSignKey", "getSignKey:" + data);
        // Null data is ignored. Otherwise the whole object and its app id are both handed to
        // SignKeyHelper, which persists them.
        if (data != null) {
            SignKeyHelper.getInstance().setSignKeyData(data);
            SignKeyHelper.getInstance().setAppId(data.getAppId());
        }
    }

    private void scheduleConfigRetry(ErrorInfo errorInfo) throws Exception {
        Logan.debug("ResourceConfigApi", "ErrorCode:" + errorInfo.getErrorCode() + ", ErrorMsg:" + errorInfo.getErrorMsg());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                fetchResourceConfig();
            }
        }, 600000L);
    }

    private void scheduleSignKeyRetry(ErrorInfo errorInfo) throws Exception {
        Logan.debug("getSignKey", "ErrorCode:" + errorInfo.getErrorCode() + ", ErrorMsg:" + errorInfo.getErrorMsg());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                fetchSignKey();
            }
        }, 120000L);
    }

    private static void onDefaultError(ErrorInfo errorInfo) throws Exception {

    }

    // Used by the error relays of this class.
    static void onConfigFailed(ErrorInfo errorInfo) {
        try {
            onDefaultError(errorInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static void onDomainConfigFailed(ResourceConfigApi api, ErrorInfo errorInfo) {
        try {
            // Runs the retry scheduling for the given instance and prints any exception instead of
            // passing it on.
            api.scheduleConfigRetry(errorInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static void onServerTimeFailed(ResourceConfigApi api, ErrorInfo errorInfo) {
        try {
            onDefaultError(errorInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 缓存配置
     */
    private static synchronized void cacheResourceConfig(ResourceConfig config) {
        // This shares the class lock with getResourceConfig. The referer is written first, then
        // the full JSON under DOMAIN_CONFIG, then the memory copy. A null config changes nothing.
        try {
            if (config != null) {
                SpUtil.putString("KEY_VIDEO_LIVE_REFERER_", config.getVideoDomain());
                String configStr = new Gson().toJson(config);
                SpUtil.putString("DOMAIN_CONFIG", configStr);
                cachedResourceConfig = config;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 缓存服务器时间
     */
    private static void saveServerTime(String strServerTime) {
        try {
            // A non-numeric string throws here and is caught before any field or preference
            // changes.
            serverTimeMillis = Long.parseLong(strServerTime);

            // The saved time is never behind the device clock. Example: server 1000 with device
            // 1500 stores 1500.
            if (serverTimeMillis < System.currentTimeMillis()) {
                serverTimeMillis = System.currentTimeMillis();
            }
            // elapsedRealtime counts from boot and ignores wall-clock changes, so later reads add
            // the true elapsed time.
            localElapsedBase = SystemClock.elapsedRealtime();
            SpUtil.putLong("SERVER_TIME", serverTimeMillis);
            SpUtil.putLong("LOCAL_CURRENT_TIME", localElapsedBase);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /** The server's current time in ms (see getServerTimeOffset). */
    public static long getServerTime() {
        return getServerTimeOffset();
    }

    /**
     * Returns the estimated current server time, not an offset. Example: saved 1,000,000 when
     * elapsed time was 5,000; at elapsed 8,000 this gives 1,003,000.
     */
    public static long getServerTimeOffset() {
        if (serverTimeMillis > 0) {
            return serverTimeMillis + SystemClock.elapsedRealtime() - localElapsedBase;
        }
        // After a process restart both values come from preferences. The defaults are the current
        // clocks, which yield the device time.
        serverTimeMillis = SpUtil.getLong("SERVER_TIME", System.currentTimeMillis());
        localElapsedBase = SpUtil.getLong("LOCAL_CURRENT_TIME", SystemClock.elapsedRealtime());
        if (localElapsedBase > SystemClock.elapsedRealtime()) {
            // 参照值来自上次开机，不可用
            serverTimeMillis = System.currentTimeMillis();
            localElapsedBase = SystemClock.elapsedRealtime();
        }
        return serverTimeMillis + SystemClock.elapsedRealtime() - localElapsedBase;

    }

    public static synchronized ResourceConfig getResourceConfig() {
        // Any result, the default included, is cached, so later calls return the same object until
        // cacheResourceConfig replaces it.
        if (cachedResourceConfig != null) {
            return cachedResourceConfig;
        }
        ResourceConfig config = null;
        String configStr = SpUtil.getStringOrDefault("DOMAIN_CONFIG", "");
        if (!TextUtils.isEmpty(configStr)) {
            try {
                config = new Gson().fromJson(configStr, ResourceConfig.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (config == null) {
            // The fallback has empty app key and request address, a share domain from
            // getShareAnchorRoomUrl, and two contact strings from resources. Its flags keep their
            // field defaults.
            config = new ResourceConfig();
            config.setNo2VideoAppkey("");
            config.setNo2VideoRequestAddress("");
            config.setNewsShareDomain(getShareAnchorRoomUrl());
            config.setLiveContractQq(AppContext.getAppContext().getString(R.string.hy));
            config.setOnlineCustomerServiceQq(AppContext.getAppContext().getString(R.string.lr));
        }
        cachedResourceConfig = config;
        return cachedResourceConfig;
    }
}
