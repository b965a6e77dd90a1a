/*
 * Adapts an OnError failure to an ApiCallback by passing the error code and message from the
 * ErrorInfo to the callback's onFailed.
 */
package com.meltetor.sports.common.api;

import com.meltetor.sports.common.callback.ApiCallback;

public final class ApiCallbackErrorHandler implements OnError {
    public final ApiCallback callback;

    public ApiCallbackErrorHandler(ApiCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onFailed(ErrorInfo errorInfo) {
        this.callback.onFailed(errorInfo.getErrorCode(), errorInfo.getErrorMsg());
    }
}
