/*
 * Binds one LifecycleCallback to the OnError contract. onFailed passes each ErrorInfo with that
 * callback to MaterialApi.relayError. Both accept overloads forward this relay and their argument
 * to ErrorDispatcher.
 */
package com.meltetor.sports.sdty2.model.api;

import com.meltetor.sports.common.api.ErrorDispatcher;
import com.meltetor.sports.common.api.ErrorInfo;
import com.meltetor.sports.common.api.OnError;
import com.meltetor.sports.common.callback.LifecycleCallback;

/**
 * Routes failures for one LifecycleCallback to MaterialApi.relayError. The callback is fixed at
 * construction and never replaced.
 */
public final class LifecycleErrorRelayW implements OnError {
    public final LifecycleCallback lifecycleCallback;

    public LifecycleErrorRelayW(LifecycleCallback lifecycleCallback) {
        this.lifecycleCallback = lifecycleCallback;
    }

    @Override
    public final void onFailed(ErrorInfo errorInfo) {
        MaterialApi.relayError(lifecycleCallback, errorInfo);
    }

    /**
     * This accepts any Object, not only a Throwable, and does no conversion or check;
     * acceptAsThrowable receives the object unchanged.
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
