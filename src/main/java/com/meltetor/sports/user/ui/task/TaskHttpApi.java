/*
 * Builds integral-service endpoint URLs from a shared API prefix and fetches the withdrawal record
 * list. fetchWithdrawals sends a GET with the given map as parameters and parses the body as
 * WdrawalListBean. It subscribes on a background scheduler and observes on the main thread, so
 * callbacks arrive on the main thread. Success goes straight to callback.onSuccess. Errors pass
 * through WdErrorCallbackHandler into dispatchError, which turns them into callback.onFailed with
 * the error's code and message.
 */
package com.meltetor.sports.user.ui.task;

import capture.utils.SchedulersUtils;

import com.meltetor.sports.common.api.BaseHttpApi;
import com.meltetor.sports.common.api.ErrorInfo;
import com.meltetor.sports.common.api.encrypt.StringChartEncrypt;
import com.meltetor.sports.common.callback.ApiCallback;
import com.meltetor.sports.common.data.bean.ResponseListBean;
import com.meltetor.sports.user.data.WdrawalListBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.Map;

import rxhttp.RxHttp;

public class TaskHttpApi extends BaseHttpApi {

    /**
     * The task, gain and record URLs all extend this base, so changing it moves all three
     * together.
     */
    private static final String integralBaseUrl = StringChartEncrypt.apiPrefix +  "-integral/app/integral";
    public static final String taskListUrl = integralBaseUrl + "/v1/taskcenter/list/new";

    public static final String gainRecordUrl = integralBaseUrl + "/gain/record";
    public static final String recordUrl = integralBaseUrl + "/record";

    /**
     * Withdrawal records sit under the cash wallet path, not under integralBaseUrl.
     */
    public static final String walletRecordUrl = StringChartEncrypt.apiPrefix +  "-integral/cash/wallet/v1/record";



    public TaskHttpApi() {
    }

    /**
     * Returns the subscription's Disposable, which the caller can dispose to drop the request and
     * its callbacks.
     */
    public Disposable fetchWithdrawals(Map<String, String> map, final ApiCallback<ResponseListBean<WdrawalListBean.WdItemBean>> callback){
        return getApi( RxHttp.get(walletRecordUrl))
                .addAll(map)
                .asResponse(WdrawalListBean.class)
                .subscribeOn(SchedulersUtils.background())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<WdrawalListBean>() {
                    @Override
                    public void accept( WdrawalListBean wdrawalListBean ) throws Exception {
                        callback.onSuccess( wdrawalListBean );
                    }
                }, new WdErrorCallbackHandler(callback));
    }

    /**
     * Reduces an ErrorInfo to its code and message for the callback; WdErrorCallbackHandler calls
     * it for every request failure.
     */
    public static void dispatchError(ApiCallback callback, ErrorInfo error) {
        callback.onFailed(error.getErrorCode(), error.getErrorMsg());
    }

}
