/*
 * Adapts an ApiCallback to OnError for the Boolean requests: each failure goes to
 * CommonHttpApi.forwardBooleanFailed, which passes the error code and message to
 * callback.onFailed.
 */
package com.meltetor.sports.common.vm;

import com.meltetor.sports.common.api.ErrorInfo;
import com.meltetor.sports.common.api.OnError;
import com.meltetor.sports.common.callback.ApiCallback;

public final class BooleanErrorHandler implements OnError {
    public final ApiCallback callback;

    public BooleanErrorHandler(ApiCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onFailed(ErrorInfo info) {
        CommonHttpApi.forwardBooleanFailed(callback, info);
    }
}
