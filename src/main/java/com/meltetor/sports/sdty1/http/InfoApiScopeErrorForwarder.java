/*
 * Adapts OnError to a static handler: each failure goes, with the ScopeCallback given at
 * construction, to InfoHttpApi.invokeScopeFailure.
 */
package com.meltetor.sports.sdty1.http;

import com.meltetor.sports.common.api.ErrorInfo;
import com.meltetor.sports.common.api.OnError;
import com.meltetor.sports.common.callback.ScopeCallback;

public final class InfoApiScopeErrorForwarder implements OnError {
    /**
     * Final, so one instance always reports to the same callback.
     */
    public final ScopeCallback scopeCallback;

    public InfoApiScopeErrorForwarder(ScopeCallback scopeCallback) {
        this.scopeCallback = scopeCallback;
    }

    @Override
    public final void onFailed(ErrorInfo errorInfo) {
        InfoHttpApi.invokeScopeFailure(this.scopeCallback, errorInfo);
    }
}
