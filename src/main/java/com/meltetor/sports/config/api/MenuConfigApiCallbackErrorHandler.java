/*
 * Adapts an ApiCallback to OnError and passes each failure to MenuConfigApi.handleFailed, which
 * calls the callback's onFailed with the code and message.
 */
package com.meltetor.sports.config.api;

import com.meltetor.sports.common.api.ErrorInfo;
import com.meltetor.sports.common.api.OnError;
import com.meltetor.sports.common.callback.ApiCallback;

public final class MenuConfigApiCallbackErrorHandler implements OnError {

    public final ApiCallback callback;

    public MenuConfigApiCallbackErrorHandler(ApiCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onFailed(ErrorInfo errorInfo) {
        MenuConfigApi.handleFailed(callback, errorInfo);
    }

}
