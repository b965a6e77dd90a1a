/*
 * Turns a ScopeCallback into an OnError, so that a failed request, which supplies only ErrorInfo,
 * is forwarded together with the callback that made it.
 */
package com.meltetor.sports.sdty1.http;

import com.meltetor.sports.common.api.ErrorInfo;
import com.meltetor.sports.common.api.OnError;
import com.meltetor.sports.common.callback.ScopeCallback;

/**
 * Hands each failure with the caller's callback to InforMationHttpApi.onSonCommentsFailed.
 */
public final class InforMationSonCommentsErrorHandler implements OnError {
    /**
     * Fixed at construction; every failure passes this same callback, including when it is null.
     */
    public final ScopeCallback callback;

    public InforMationSonCommentsErrorHandler(ScopeCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onFailed(ErrorInfo info) {
        InforMationHttpApi.onSonCommentsFailed(this.callback, info);
    }
}
