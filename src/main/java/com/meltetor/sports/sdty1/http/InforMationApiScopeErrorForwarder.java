package com.meltetor.sports.sdty1.http;

import com.meltetor.sports.common.api.ErrorInfo;
import com.meltetor.sports.common.api.OnError;
import com.meltetor.sports.common.callback.ScopeCallback;

/**
 * Carries a ScopeCallback instead of an ApiCallback. It is passed with every failure to
 * InforMationHttpApi.onLikePostFailed.
 */
public final class InforMationApiScopeErrorForwarder implements OnError {
    public final ScopeCallback scopeCallback;

    public InforMationApiScopeErrorForwarder(ScopeCallback scopeCallback) {
        this.scopeCallback = scopeCallback;
    }

    @Override
    public final void onFailed(ErrorInfo errorInfo) {
        InforMationHttpApi.onLikePostFailed(scopeCallback, errorInfo);
    }
}
