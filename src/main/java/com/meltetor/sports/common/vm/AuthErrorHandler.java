/*
 * Adapts an ApiCallback to the OnError interface: each failure goes to
 * CommonHttpApi.forwardAuthFailed, which calls the callback's onFailed with the error code and
 * message.
 */
package com.meltetor.sports.common.vm;

import com.meltetor.sports.common.api.ErrorInfo;
import com.meltetor.sports.common.api.OnError;
import com.meltetor.sports.common.callback.ApiCallback;

public final class AuthErrorHandler implements OnError {
    public final ApiCallback callback;

    public AuthErrorHandler(ApiCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onFailed(ErrorInfo info) {
        CommonHttpApi.forwardAuthFailed(callback, info);
    }
}
