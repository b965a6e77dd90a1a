/*
 * Adapts a failure Throwable into an ErrorInfo and passes it, together with the stored
 * ApiCallback, to BaseHttpApi.onEchat2Failed.
 */
package com.meltetor.sports.common.api;

import com.meltetor.sports.common.callback.ApiCallback;

public final class BaseHttpEchat2ErrorRelay implements OnError {
    public final ApiCallback callback;

    @Override
    public final void onFailed(ErrorInfo errorInfo) {
        BaseHttpApi.onEchat2Failed(this.callback, errorInfo);
    }


    public BaseHttpEchat2ErrorRelay(ApiCallback callback) {
        this.callback = callback;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        // ErrorDispatcher builds the ErrorInfo and calls onFailed on this relay, so accept and
        // onFailed end in the same handler.
        ErrorDispatcher.notifyError(this, throwable);
    }
}
