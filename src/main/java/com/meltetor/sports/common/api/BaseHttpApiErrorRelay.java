/*
 * Adapts a failure Throwable into an ErrorInfo and passes it, together with the stored
 * ApiCallback, to BaseHttpApi.onApiFailed.
 */
package com.meltetor.sports.common.api;

import com.meltetor.sports.common.callback.ApiCallback;

public final class BaseHttpApiErrorRelay implements OnError {
    public final ApiCallback callback;

    @Override
    public final void onFailed(ErrorInfo errorInfo) {
        BaseHttpApi.onApiFailed(this.callback, errorInfo);
    }


    public BaseHttpApiErrorRelay(ApiCallback callback) {
        this.callback = callback;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        // ErrorDispatcher wraps the throwable in a new ErrorInfo and calls back onFailed on this
        // same relay.
        ErrorDispatcher.notifyError(this, throwable);
    }
}
