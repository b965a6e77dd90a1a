/*
 * Sends the v4 captcha check to the server and routes the outcome to a LifecycleCallback. On
 * success the response is delivered as a String to onSuccess. Any error passes through
 * LifecycleErrorHandler to notifyFailure and then onFailed. Results are observed on the main
 * thread and bound to the callback's owner through RxLife.
 */
package com.meltetor.sports.gee;

import com.google.gson.Gson;
import com.rxjava.rxlife.RxLife;
import com.meltetor.sports.common.api.BaseHttpApi;
import com.meltetor.sports.common.api.ErrorInfo;
import com.meltetor.sports.common.api.encrypt.StringChartEncrypt;
import com.meltetor.sports.common.callback.LifecycleCallback;

import io.reactivex.disposables.Disposable;

import rxhttp.RxHttp;

/**
 * 极验验证接口。
 */
public class GeeApi extends BaseHttpApi {

    private static final String geeValidateUrl = StringChartEncrypt.API_PREFIX + "-passport/app/v2/validate/gee";
    private static final String geeCheckUrl = StringChartEncrypt.API_PREFIX + "-passport/app/v2/validate/gee/check";
    private static final String geeCheckV4Url = StringChartEncrypt.API_PREFIX + "-passport/app/v4/validate/gee/check";

    public Disposable checkGeeV4(GeeValidateCheckV4 check, LifecycleCallback<String> callback) {
        // Gson serialises the request by its SerializedName keys, so the JSON body holds
        // captchaOutput, genTime, lotNumber and passToken.
        return getApi(RxHttp.postJson(getBaseUrl() + geeCheckV4Url))
                .addAll(new Gson().toJson(check))
                .asResponse(String.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(result -> {
                    callback.onSuccess(result);
                }, new LifecycleErrorHandler(callback));
    }

    public static void notifyFailure(LifecycleCallback callback, ErrorInfo info) {
        callback.onFailed(info.getErrorCode(), info.getErrorMsg());
    }
}
