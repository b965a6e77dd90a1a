/*
 * Adapts a failure Throwable into an ErrorInfo and passes it, together with the stored
 * ApiCallback, to BaseHttpApi.onNewLableFailed.
 */
package com.meltetor.sports.common.api;

import com.meltetor.sports.common.callback.ApiCallback;

public final class BaseHttpNewLableErrorRelay implements OnError {
    public final ApiCallback callback;


    @Override
    public final void onFailed(ErrorInfo errorInfo) {
        BaseHttpApi.onNewLableFailed(this.callback, errorInfo);
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        // Goes through ErrorDispatcher, which builds the ErrorInfo and then calls onFailed on this
        // same relay.
        ErrorDispatcher.notifyError(this, throwable);
    }

    public BaseHttpNewLableErrorRelay(ApiCallback callback) {
        this.callback = callback;
    }
}
