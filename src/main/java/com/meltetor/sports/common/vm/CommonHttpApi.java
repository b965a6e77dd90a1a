/*
 * Issues RxHttp requests whose results reach an ApiCallback. fetchUserAuth is static and returns
 * nothing, while submitPurchase and payAi go through getApi and return their Disposable, which the
 * caller can dispose. Successes reach the callback's onSuccess through the private notifyXxx
 * methods. Failures go through AuthErrorHandler or BooleanErrorHandler, which call back into
 * forwardAuthFailed or forwardBooleanFailed here. Those public forwarders wrap the private
 * notifiers, whose throws Exception clause matches RxJava's Consumer, and rethrow anything thrown
 * unchanged.
 */
package com.meltetor.sports.common.vm;

import capture.utils.SchedulersUtils;

import com.meltetor.sports.baselib.constant.CommonHttpConstant;
import com.meltetor.sports.common.api.BaseHttpApi;
import com.meltetor.sports.common.api.ErrorInfo;
import com.meltetor.sports.common.callback.ApiCallback;
import com.meltetor.sports.common.data.bean.UserAuth;
import com.meltetor.sports1.IStringProcessorImpl;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import rxhttp.RxHttp;
import rxhttp.wrapper.parse.ResponseParser;

public class CommonHttpApi extends BaseHttpApi {

    private static final String PAY_AI = IStringProcessorImpl.a("", "");

    public static void fetchUserAuth(String deviceId, ApiCallback<UserAuth> callback) {
        // Subscribes on the background scheduler and observes on the main thread, so onSuccess and
        // onFailed run on the main thread. The Disposable is not kept.
        RxHttp.get(BaseHttpApi.getBaseUrl() + "/api/improxy/connection")
                .add("deviceId", deviceId)
                .asParser(new ResponseParser<UserAuth>() {

                })
                .subscribeOn(SchedulersUtils.background())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(auth -> notifyAuthSuccess(callback, auth), new AuthErrorHandler(callback));
    }

    private static void notifyAuthSuccess(ApiCallback callback, UserAuth auth) throws Exception {
        callback.onSuccess(auth);
    }

    private static void notifyAuthFailed(ApiCallback callback, ErrorInfo info) throws Exception {
        callback.onFailed(info.getErrorCode(), info.getErrorMsg());
    }

    private static void notifyBooleanSuccess(ApiCallback callback, Boolean success) throws Exception {
        callback.onSuccess(success);
    }

    private static void notifyBooleanFailed(ApiCallback callback, ErrorInfo info) throws Exception {
        callback.onFailed(info.getErrorCode(), info.getErrorMsg());
    }

    /**
     * The price is sent as price * 100, computed in int. For example, 12 goes out as 1200, and any
     * price above 21474836 overflows.
     */
    public Disposable submitPurchase(int dmType, int price, ApiCallback<Boolean> callback) {
        return getApi(RxHttp.get(BaseHttpApi.getBaseUrl() + CommonHttpConstant.PURCHASE))
                .add("dmType", dmType)
                .add("price", price * 100)
                .asResponse(Boolean.class)
                .subscribe(result -> notifyBooleanSuccess(callback, result), new BooleanErrorHandler(callback));
    }

    /** The AI product purchase of the web page's payAI: its type and the product id as the page gives them. */
    public Disposable payAi(Integer dmType, Integer productId, ApiCallback<Boolean> callback) {
        // Same shape as submitPurchase, but sends productId as given instead of a scaled price, to
        // the PAY_AI path.
        return getApi(RxHttp.get(BaseHttpApi.getBaseUrl() + PAY_AI))
                .add("dmType", dmType)
                .add("productId", productId)
                .asResponse(Boolean.class)
                .subscribe(result -> notifyBooleanSuccess(callback, result), new BooleanErrorHandler(callback));
    }

    public static void forwardBooleanFailed(ApiCallback callback, ErrorInfo info) {
        try {
            notifyBooleanFailed(callback, info);
        } catch (Throwable thrown) {
            // sneakyThrow never returns. The throw keyword only ends this path for the compiler,
            // and the caught throwable leaves unchanged.
            throw sneakyThrow(thrown);
        }
    }

    public static void forwardAuthFailed(ApiCallback callback, ErrorInfo info) {
        try {
            notifyAuthFailed(callback, info);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
