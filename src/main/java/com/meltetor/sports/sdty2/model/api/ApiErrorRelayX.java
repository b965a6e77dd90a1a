/*
 * Binds one ApiCallback to the OnError contract. onFailed passes each ErrorInfo with that callback
 * to MaterialApi.relayError. Both accept overloads forward this relay and their argument to
 * ErrorDispatcher.
 */
package com.meltetor.sports.sdty2.model.api;

import com.meltetor.sports.common.api.ErrorDispatcher;
import com.meltetor.sports.common.api.ErrorInfo;
import com.meltetor.sports.common.api.OnError;
import com.meltetor.sports.common.callback.ApiCallback;

/**
 * Routes failures for one ApiCallback to MaterialApi.relayError. The callback is fixed at construction.
 */
public final class ApiErrorRelayX implements OnError {
    public final ApiCallback apiCallback;

    public ApiErrorRelayX(ApiCallback apiCallback) {
        this.apiCallback = apiCallback;
    }

    @Override
    public final void onFailed(ErrorInfo errorInfo) {
        MaterialApi.relayError(apiCallback, errorInfo);
    }

    /**
     * This takes any Object and does no conversion or check; acceptAsThrowable receives the object
     * unchanged.
     */
    @Override
    public void accept(Object o) throws Exception {
        ErrorDispatcher.acceptAsThrowable(this, o);
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        ErrorDispatcher.notifyError(this, throwable);
    }
}
