/*
 * OnError object that carries one ApiCallback from construction until a failure arrives. The
 * callback field is public and final, and a null callback is passed on unchanged.
 */
package com.meltetor.sports.sdty1.http;

import com.meltetor.sports.common.api.ErrorInfo;
import com.meltetor.sports.common.api.OnError;
import com.meltetor.sports.common.callback.ApiCallback;

/**
 * Hands each failure with the caller's callback to InforMationHttpApi.onRemoveFavoriteFailed.
 */
public final class InforMationApiErrorHandler implements OnError {
    public final ApiCallback callback;

    public InforMationApiErrorHandler(ApiCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onFailed(ErrorInfo info) {
        InforMationHttpApi.onRemoveFavoriteFailed(this.callback, info);
    }
}
