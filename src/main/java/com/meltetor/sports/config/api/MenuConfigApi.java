/*
 * Wraps two GET requests that share the channel code, the version name and a clientType of 1.
 * fetchMenuList uses 2-second timeouts and reports to an ApiCallback. fetchToastFlag keeps the
 * default timeouts and reports to an OnUICallback. Errors reach the callbacks through small
 * OnError adapters that call handleFailed and handleUiFailed.
 */
package com.meltetor.sports.config.api;

import com.meltetor.sports.baselib.utils.AppUtils;
import com.meltetor.sports.common.api.BaseHttpApi;
import com.meltetor.sports.common.api.ErrorInfo;
import com.meltetor.sports.common.api.encrypt.StringChartEncrypt;
import com.meltetor.sports.common.callback.ApiCallback;
import com.meltetor.sports.common.callback.OnUICallback;

import io.reactivex.disposables.Disposable;

import rxhttp.RxHttp;

public class MenuConfigApi extends BaseHttpApi {

    private static final String menuListUrl = StringChartEncrypt.chartString091 + "-support/v2/support/menu/list";
    private static final String toastCheckUrl = StringChartEncrypt.chartString091 + "-support/version/get/isToast";

    /**
     * 获取 Menu 列表
     */
    public Disposable fetchMenuList(ApiCallback<String> callback) {
        return getApi(RxHttp.get(menuListUrl))
                .add("channelCode", AppUtils.getChannel())
                .add("version", AppUtils.getVersionName())
                .add("clientType", 1)
                .connectTimeout(2000L)
                .readTimeout(2000L)
                .writeTimeout(2000L)
                .asResponse(String.class)
                .subscribe(callback::onSuccess, new MenuConfigApiCallbackErrorHandler(callback));
    }

    /**
     * 获取 Toast 标记
     */
    public Disposable fetchToastFlag(OnUICallback<String> callback) {
        return getApi(RxHttp.get(toastCheckUrl))
                .add("channelCode", AppUtils.getChannel())
                .add("version", AppUtils.getVersionName())
                .add("clientType", 1)
                .asResponse(String.class)
                .subscribe(callback::onSuccess, new MenuConfigUiErrorHandler(callback));
    }

    /**
     * 将错误信息回调给调用方
     */
    public static void handleFailed(ApiCallback callback, ErrorInfo errorInfo) {
        callback.onFailed(errorInfo.getErrorCode(), errorInfo.getErrorMsg());
    }

    /**
     * 将错误信息回调给UI回调
     */
    public static void handleUiFailed(OnUICallback callback, ErrorInfo errorInfo) {
        // The same unpacking as handleFailed, but for an OnUICallback.
        callback.onFailed(errorInfo.getErrorCode(), errorInfo.getErrorMsg());
    }

}
