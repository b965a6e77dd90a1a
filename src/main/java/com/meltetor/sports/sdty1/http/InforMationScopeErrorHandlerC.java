/*
 * Wraps one ScopeCallback as an OnError, so that a failed request, which supplies only ErrorInfo,
 * is reported along with the callback that started it.
 */
package com.meltetor.sports.sdty1.http;

import com.meltetor.sports.common.api.ErrorInfo;
import com.meltetor.sports.common.api.OnError;
import com.meltetor.sports.common.callback.ScopeCallback;

/**
 * Hands each failure with the caller's callback to InforMationHttpApi.onCommentsFailed.
 */
public final class InforMationScopeErrorHandlerC implements OnError {
    /**
     * Set once in the constructor; every failure passes this same callback, including when it is
     * null.
     */
    public final ScopeCallback callback;

    public InforMationScopeErrorHandlerC(ScopeCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onFailed(ErrorInfo info) {
        InforMationHttpApi.onCommentsFailed(this.callback, info);
    }
}
