/*
 * Builds RxHttp requests against the API domains from DomainCacheManager and delivers their
 * results to callbacks. getApi and getHeadMap share one header recipe: a Bearer token from the
 * login state, or a fixed Basic value when no token exists, plus channel, version, client, device
 * id and a JSON uid header. Each request method wraps its builder with getApi, parses the
 * response, and delivers on the main thread. The delivery is either bound to a lifecycle owner
 * through RxLife or scheduled by hand. Failures are turned into ErrorInfo and passed to the
 * callback's onFailed as a code and a message.
 */
package com.meltetor.sports.common.api;

import android.text.TextUtils;

import capture.utils.SchedulersUtils;

import com.rxjava.rxlife.RxLife;
import com.meltetor.sports.baselib.data.UserInfo;
import com.meltetor.sports.baselib.utils.AppUtils;
import com.meltetor.sports.common.api.bean.NewLableBean;
import com.meltetor.sports.common.api.encrypt.StringChartEncrypt;
import com.meltetor.sports.common.callback.ApiCallback;
import com.meltetor.sports.common.callback.LifecycleCallback;
import com.meltetor.sports.common.callback.ScopeCallback;
import com.meltetor.sports.common.manager.LoginManager;
import com.meltetor.sports.common.thirdparty.umeng.OaidUtils;
import com.meltetor.sports.common.utils.JsonUtil;
import com.meltetor.sports.common.utils.SpUtil;
import com.meltetor.sports.mission.LineServiceData;
import com.meltetor.sports.mission.LineServiceData2;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rxhttp.RxHttp;

public class BaseHttpApi {

    /**
     * Unlike the other paths here, this one is a plain literal and is not prefixed with
     * StringChartEncrypt.chartString091.
     */
    public static final String USER_E_CHAT_URL2 = "/live-product/anonymous/v1/get/channel/info";
    public static final String APP_GET_PAY_SWITH_INFO = StringChartEncrypt.chartString091 + "-usercenter/get/user/recharge/open";

    /**
     * getDeviceId returns this value while it is non-empty and otherwise asks AppUtils on each
     * call.
     */
    private static String deviceId = "";

    public static final String USER_E_CHAT_URL = StringChartEncrypt.chartString091 + "-support/get/echat/url";

    public static String getBaseUrl() {
        return DomainCacheManager.getInstance().getApiBaseUrl();
    }

    private static String getClientTag() {
        //对应服务器的项目
        return "sportsclient";
    }

    public static String getH5url() {
        return DomainCacheManager.getInstance().getH5Url();
    }

    private static String getAndroidId() {
        return AppUtils.getAndroidId();
    }

    public static String getDeviceId() {
        if (!TextUtils.isEmpty(deviceId)) {
            return deviceId;
        }
        return AppUtils.getDeviceId32();
    }


    /**
     * A uid of 0 from LoginManager becomes null, which loadUserId treats as logged out.
     */
    public static Long getUid() {
        Long uid = LoginManager.getUid();
        if (uid == 0L) {
            return null;
        }
        return uid;
    }

    public static String getUpdateUrl() {
        return DomainCacheManager.getInstance().getUpdateUrl();
    }

    public static String getLiveBaseUrl() {
        return DomainCacheManager.getInstance().getLiveBaseUrl();
    }

    public static String getLogUpUrl() {
        return DomainCacheManager.getInstance().getLogUpUrl();
    }

    public static String getUpBaseUrl() {
        return DomainCacheManager.getInstance().getUpBaseUrl();
    }

    /**
     * 获取用户ID，未登录时返回deviceId
     */
    public static String loadUserId() {
        // A null or non-positive uid falls back to the device id, so the result is never the
        // string "0".
        Long userId = BaseHttpApi.getUid();
        if (userId == null || userId <= 0L) {
            return BaseHttpApi.getDeviceId();
        } else {
            return String.valueOf(userId);
        }
    }

    /**
     * String.replace swaps every occurrence of the placeholder. For example,
     * fillQuery("/u/{id}/x", "id", "7") gives "/u/7/x", and an absent placeholder leaves url
     * unchanged.
     */
    public String fillQuery(String url, String key, String value) {//替换请求参数
        url = url.replace("{" + key + "}", value);
        return url;
    }

    /**
     * A null Long is written through String.valueOf(Object), so the placeholder becomes "null".
     */
    public String fillQuery(String url, String key, Long value) {//替换请求参数
        url = url.replace("{" + key + "}", String.valueOf(value));
        return url;
    }

    public String fillQuery(String url, String key, Integer value) {//替换请求参数
        url = url.replace("{" + key + "}", String.valueOf(value));
        return url;
    }


    /**
     * Builds a fresh map on each call with the same headers as getApi, plus androidId, for code
     * that sends headers without an RxHttp builder.
     */
    public static Map<String, String> getHeadMap() {
        Map<String, String> headMap = new HashMap<>();
        // LoginManager's token is preferred; the stored UserInfo token is consulted only when that
        // one is empty.
        String token = LoginManager.getToken();
        if (TextUtils.isEmpty(token)) {
            UserInfo userInfo = LoginManager.getUserInfo();
            if (userInfo != null) {
                token = userInfo.getToken();
            }
        }
        // An absent token still sends an Authorization header, using a fixed Basic credential in
        // place of a Bearer token.
        if (token == null || token.isEmpty()) {
            headMap.put("Authorization", "Basic YXBwOmFwcA==");
        } else {
            headMap.put("Authorization", "Bearer " + token);
        }
        headMap.put("channel", getAppChannelValue());
        headMap.put("channelApp", getAppChannelValue());
        headMap.put("version", AppUtils.getVersionName());
        headMap.put("client-type", "android");
        headMap.put("client-tag", getClientTag());

        // The uid header is JSON, so uid 42 gives {"uid":42}; a logged-out uid of 0 is still sent
        // as {"uid":0}.
        long uid = LoginManager.getUid();
        JSONObject userIdJson = new JSONObject();
        String userHeader = "";
        try {
            userIdJson.put("uid", uid);
            userHeader = userIdJson.toString();
        } catch (Exception e) {
            // If building the JSON fails, userHeader stays "" and that empty value is still sent.
            e.printStackTrace();
        }

        String androidId = getAndroidId();
        // A null or empty Android id is sent as an empty header value.
        headMap.put("androidId", !TextUtils.isEmpty(androidId) ? androidId : "");
        headMap.put("deviceId", getDeviceIdOrOaid());
        headMap.put("x-user-header", userHeader);
        return headMap;
    }


    //    请求头重置(处理登录后的header)
    public RxHttp getApi(RxHttp rx) {
        // Mutates and returns the same builder so callers can keep chaining, and it resolves the
        // token with the same fallback as getHeadMap. Unlike getHeadMap, it adds no androidId
        // header.
        String token = LoginManager.getToken();
        if (TextUtils.isEmpty(token)) {
            UserInfo userInfo = LoginManager.getUserInfo();
            if (userInfo != null) {
                token = userInfo.getToken();
            }
        }
        if (token == null || token.isEmpty()) {
            rx.addHeader(
                    "Authorization",
                    "Basic YXBwOmFwcA=="
            );
        } else {
            rx.addHeader(
                    "Authorization",
                    "Bearer " + token
            );
        }
        rx.addHeader("channel", getAppChannelValue());
        rx.addHeader("version", AppUtils.getVersionName());
        rx.addHeader("client-type", "android");
        rx.addHeader("client-tag", getClientTag());

        // channelApp uses setHeader, so any value already on the builder is replaced, while
        // addHeader would append a second value.
        rx.setHeader("channelApp", getAppChannelValue());

        JSONObject userIdJson = new JSONObject();
        String userHeader = "";
        try {
            long uid = LoginManager.getUid();
            userIdJson.put("uid", uid);
            userHeader = userIdJson.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }


        rx.addHeader("deviceId", getDeviceIdOrOaid());
        rx.addHeader("x-user-header", userHeader);
        return rx;
    }


    /**
     * Runs on SchedulersUtils' scheduler and calls back on the main thread. The call is not tied
     * to any lifecycle, and its Disposable is not returned.
     */
    public void getNewLableList(ApiCallback<List<NewLableBean>> callback) {
        getApi(RxHttp.get(getBaseUrl() + StringChartEncrypt.chartString091 + "-news/app/new/news/newLableList"))
                .asResponseList(NewLableBean.class)
                .subscribeOn(SchedulersUtils.getScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(type -> callback.onSuccess(type)
                        , type -> onNewLableFailed(callback, new ErrorInfo(type)));
    }

    /**
     * A null map becomes empty so addAll adds no query parameters. RxLife.asOnMain delivers on the
     * main thread and disposes the call when callback.getOwner() ends, so no callback reaches a
     * destroyed owner.
     */
    public <T> Disposable getRequest(String url, Map<String, String> map, Class<T> t, LifecycleCallback<T> callback) {

        if (map == null) {
            map = new HashMap<>();
        }
        return getApi(RxHttp.get(url))
                .addAll(map)
                .asResponse(t)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(type -> callback.onSuccess(type)
                        , type -> onLifecycleFailed(callback, new ErrorInfo(type)));
    }

    /**
     * Same flow as the LifecycleCallback overload, bound to the ScopeCallback's owner instead.
     */
    public <T> Disposable getRequest(String url, Map<String, String> map, Class<T> t, ScopeCallback<T> callback) {

        if (map == null) {
            map = new HashMap<>();
        }
        return getApi(RxHttp.get(url))
                .addAll(map)
                .asResponse(t)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(type -> callback.onSuccess(type)
                        , type -> onScopeFailed(callback, new ErrorInfo(type)));
    }

    /**
     * List variant: asResponseList parses the response data as a List of t before it reaches the
     * scope-bound callback.
     */
    public <T> Disposable getRequestList(String url, Map<String, String> map, Class<T> t, ScopeCallback<List<T>> callback) {

        if (map == null) {
            map = new HashMap<>();
        }
        return getApi(RxHttp.get(url))
                .addAll(map)
                .asResponseList(t)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(type -> callback.onSuccess(type)
                        , type -> onScopeListFailed(callback, new ErrorInfo(type)));
    }

    /**
     * Returns the Observable unsubscribed, so the request runs only when the caller subscribes.
     * isGet picks a GET with map as query parameters or a JSON POST with map as the body, both on
     * getBaseUrl() + path.
     */
    public <T> Observable<T> queryEntity(boolean isGet, Map<String, Object> map, String path, Class<T> t) {

        return getApi(isGet ? RxHttp.get(getBaseUrl() + path) : RxHttp.postJson(getBaseUrl() + path))
                .addAll(map)
                .asResponse(t)
                .subscribeOn(SchedulersUtils.getScheduler())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Same as queryEntity but parses the response data as a List of t.
     */
    public <T> Observable<List<T>> queryEntityList(boolean isGet, Map<String, Object> map, String path, Class<T> t) {

        return getApi(isGet ? RxHttp.get(getBaseUrl() + path) : RxHttp.postJson(getBaseUrl() + path))
                .addAll(map)
                .asResponseList(t)
                .subscribeOn(SchedulersUtils.getScheduler())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Disposable getEchatUrl(LifecycleCallback<LineServiceData> callback) {

        return getApi(RxHttp.get(getBaseUrl() + USER_E_CHAT_URL))
                .asResponse(LineServiceData.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(type -> callback.onSuccess(type)
                        , type -> onLifecycleEchatFailed(callback, new ErrorInfo(type)));
    }

    /**
     * Takes the raw body string instead of asResponse. The data object is parsed into
     * LineServiceData2, and if that fails, the body's msg is reported with code -1.
     */
    public Disposable getEchatUrl2(LifecycleCallback<LineServiceData2> callback) {

        return getApi(RxHttp.postForm(getBaseUrl() + USER_E_CHAT_URL2))
                .asString()
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(resStr -> {
                    JSONObject jsonObject = new JSONObject(resStr);
                    try {
                        LineServiceData2 data = JsonUtil.fromJson(jsonObject.getJSONObject("data").toString(), LineServiceData2.class);
                        callback.onSuccess(data);
                    } catch (Exception e) {
                        String msg = jsonObject.getString("msg");
                        callback.onFailed(-1, msg);
                    }

                }, type -> onLifecycleEchat2Failed(callback, new ErrorInfo(type)));
    }

    /**
     * Has no lifecycle binding, so only the returned Disposable can cancel the call.
     */
    public Disposable getEchatUrl(ApiCallback<LineServiceData> callback) {

        return getApi(RxHttp.get(getBaseUrl() + USER_E_CHAT_URL))
                .asResponse(LineServiceData.class)
                .subscribeOn(SchedulersUtils.getScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(type -> callback.onSuccess(type)
                        , type -> onApiFailed(callback, new ErrorInfo(type)));
    }

    public Disposable getEchatUrl2(ApiCallback<LineServiceData2> callback) {

        return getApi(RxHttp.postForm(getBaseUrl() + USER_E_CHAT_URL2))
                .asString()
                .subscribeOn(SchedulersUtils.getScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resStr -> {
                    // This parse sits outside the try, so a non-JSON body makes the lambda throw.
                    // The subscriber's error handler then reports it through onEchat2Failed rather
                    // than onFailed(-1, msg).
                    JSONObject jsonObject = new JSONObject(resStr);
                    try {
                        LineServiceData2 data = JsonUtil.fromJson(jsonObject.getJSONObject("data").toString(), LineServiceData2.class);
                        callback.onSuccess(data);
                    } catch (Exception e) {
                        String msg = jsonObject.getString("msg");
                        callback.onFailed(-1, msg);
                    }

                }, type -> onEchat2Failed(callback, new ErrorInfo(type)));
    }


    /**
     * Upload headers differ from getApi: Authorization is added only when a token exists, with no
     * Basic fallback. androidId is included, and there is no client-tag or x-user-header.
     */
    public RxHttp getUpApi(RxHttp rx) {
        String token = LoginManager.getToken();
        if (token != null && !token.isEmpty()) {
            rx.addHeader(
                    "Authorization",
                    "Bearer " + token
            );
        }
        rx.addHeader("deviceId", getDeviceIdOrOaid());
        rx.addHeader("androidId", getAndroidId());
        rx.addHeader("channel", getAppChannelValue());
        // The condition tests a literal empty string, so channelApp always receives
        // getAppChannelValue().
        rx.addHeader("channelApp", TextUtils.isEmpty("") ? getAppChannelValue() : "");
        rx.addHeader("version", AppUtils.getVersionName());
        rx.addHeader("client-type", "android");
        return rx;
    }


    /**
     * Each on*Failed helper forwards ErrorInfo's code and message unchanged; they differ only in
     * the callback type they accept.
     */
    static void onApiFailed(ApiCallback callback, ErrorInfo type) {

        callback.onFailed(type.getErrorCode(), type.getErrorMsg());
    }

    static void onEchat2Failed(ApiCallback callback, ErrorInfo type) {

        callback.onFailed(type.getErrorCode(), type.getErrorMsg());
    }

    static void onNewLableFailed(ApiCallback callback, ErrorInfo type) {

        callback.onFailed(type.getErrorCode(), type.getErrorMsg());
    }


    static void onScopeFailed(ScopeCallback callback, ErrorInfo type) {

        callback.onFailed(type.getErrorCode(), type.getErrorMsg());
    }

    static void onScopeListFailed(ScopeCallback callback, ErrorInfo type) {

        callback.onFailed(type.getErrorCode(), type.getErrorMsg());
    }

    static void onLifecycleFailed(LifecycleCallback callback, ErrorInfo type) {

        callback.onFailed(type.getErrorCode(), type.getErrorMsg());
    }

    static void onLifecycleEchatFailed(LifecycleCallback callback, ErrorInfo type) {

        callback.onFailed(type.getErrorCode(), type.getErrorMsg());
    }

    static void onLifecycleEchat2Failed(LifecycleCallback callback, ErrorInfo type) {

        callback.onFailed(type.getErrorCode(), type.getErrorMsg());
    }


    /**
     * Produces the same {"uid":n} string that the x-user-header carries.
     */
    public static String getUidJson() {
        long uid = LoginManager.getUid();
        JSONObject userIdJson = new JSONObject();
        try {
            userIdJson.put("uid", uid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return userIdJson.toString();
    }

    /**
     * A uid of 0 yields "" rather than "0".
     */
    public static String getUidStr() {
        Long uid = LoginManager.getUid();
        if (uid == 0L) {
            return "";
        }
        return String.valueOf(uid);
    }

    /**
     * If reading the channel throws, "F0" is returned, so the channel headers are never left
     * without a value.
     */
    public static String getAppChannelValue() {
        String value;
        try {
            value = AppUtils.getChannel();
        } catch (Exception e) {
            e.printStackTrace();
            value = "F0";
        }
        return value;
    }


    /**
     * 获取deviceId,优先oaid，如果获取oaid失败，使用getDeviceId()
     */
    public static String getDeviceIdOrOaid() {
        // The OAID is used only when it is at least 5 chars long and still has 5 or more chars
        // once every '0' and '-' is removed. For example, "00000000-0000" strips to "" and falls
        // back to getDeviceId(), while "ab12c-0000" strips to "ab12c" and is kept.
        String oaid = OaidUtils.getOaid(AppUtils.getAppContext());
        // 过滤全0等无效的oaid
        if (!TextUtils.isEmpty(oaid) && oaid.replace("0", "").replace("-", "").length() >= 5
                && oaid.length() >= 5
        ) {
            return oaid;
        }
        return getDeviceId();
    }

    /**
     * Both domains read from SpUtil and return "" when nothing was stored under ossDomain or
     * cdnDomain.
     */
    public static String getOSSDomain() {
        return SpUtil.getString("ossDomain", "");
    }

    public static String getCDNDomain() {
        return SpUtil.getString("cdnDomain", "");
    }

    public static String getShareAnchorRoomUrl() {
        return DomainCacheManager.getInstance().getShareAnchorRoomUrl();
    }
}
