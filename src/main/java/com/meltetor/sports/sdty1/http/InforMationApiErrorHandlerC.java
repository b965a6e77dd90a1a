/*
 * OnError object that holds one ApiCallback from construction to failure time. The field is public
 * and final, and no null check is made before passing it on.
 */
package com.meltetor.sports.sdty1.http;

import com.meltetor.sports.common.api.ErrorInfo;
import com.meltetor.sports.common.api.OnError;
import com.meltetor.sports.common.callback.ApiCallback;

/**
 * Hands each failure with the caller's callback to InforMationHttpApi.onFollowPostFailed.
 */
public final class InforMationApiErrorHandlerC implements OnError {
    public final ApiCallback callback;

    public InforMationApiErrorHandlerC(ApiCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onFailed(ErrorInfo info) {
        InforMationHttpApi.onFollowPostFailed(this.callback, info);
    }
}
