package com.meltetor.sports.sdty1.http;

import capture.utils.SchedulersUtils;

import com.rxjava.rxlife.RxLife;
import com.meltetor.sports.common.api.ErrorInfo;
import com.meltetor.sports.common.api.OnError;
import com.meltetor.sports.common.callback.ApiCallback;
import com.meltetor.sports.common.callback.LifecycleCallback;
import com.meltetor.sports.common.callback.ScopeCallback;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/**
 * Where the news, community and personal requests deliver their answers: to a plain callback on the
 * main thread, within a callback's scope, or within a callback's lifecycle; failures go to onError.
 */
public final class RequestUtils {

    private RequestUtils() {
    }

    /** Sent on a worker thread; the answer or the failure arrives on the main thread. */
    public static <T> Disposable onMainThread(Observable<T> answer, ApiCallback<T> callback, OnError onError) {
        return answer.subscribeOn(SchedulersUtils.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback::onSuccess, onError);
    }

    /** The same, with the failure handed to the callback. */
    public static <T> Disposable onMainThread(Observable<T> answer, ApiCallback<T> callback) {
        return onMainThread(answer, callback, info -> fail(callback, info));
    }

    /** Ended with the callback's scope; the answer arrives on the main thread. */
    public static <T> Disposable inScope(Observable<T> answer, ScopeCallback<T> callback, OnError onError) {
        return answer.as(RxLife.asOnMain(callback.getOwner())).subscribe(callback::onSuccess, onError);
    }

    /** Ended with the callback's owner; the answer arrives on the main thread. */
    public static <T> Disposable inLifecycle(Observable<T> answer, LifecycleCallback<T> callback, OnError onError) {
        return answer.as(RxLife.asOnMain(callback.getOwner())).subscribe(callback::onSuccess, onError);
    }

    /** Hands a failure's code and message to the callback. */
    public static void fail(ApiCallback callback, ErrorInfo info) {
        callback.onFailed(info.getErrorCode(), info.getErrorMsg());
    }
}
