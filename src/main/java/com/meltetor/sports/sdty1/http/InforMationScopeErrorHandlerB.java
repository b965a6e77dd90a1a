/*
 * Turns a ScopeCallback into an OnError, so that a failure, which carries only ErrorInfo, still
 * reaches a static handler together with the callback of its request.
 */
package com.meltetor.sports.sdty1.http;

import com.meltetor.sports.common.api.ErrorInfo;
import com.meltetor.sports.common.api.OnError;
import com.meltetor.sports.common.callback.ScopeCallback;

/**
 * Hands each failure with the caller's callback to InforMationHttpApi.onLikeCommentScopedFailed.
 */
public final class InforMationScopeErrorHandlerB implements OnError {
    /**
     * Fixed at construction; every failure passes this same callback, including when it is null.
     */
    public final ScopeCallback callback;

    public InforMationScopeErrorHandlerB(ScopeCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onFailed(ErrorInfo info) {
        InforMationHttpApi.onLikeCommentScopedFailed(this.callback, info);
    }
}
