/*
 * Adapts OnError to a static handler: each failure goes, with the ScopeCallback given at
 * construction, to PersonalHttpApi.invokeScopeForwarderBFailure.
 */
package com.meltetor.sports.sdty1.http;

import com.meltetor.sports.common.api.ErrorInfo;
import com.meltetor.sports.common.api.OnError;
import com.meltetor.sports.common.callback.ScopeCallback;

public final class PersonalApiScopeErrorForwarderB implements OnError {
    public final ScopeCallback scopeCallback;

    public PersonalApiScopeErrorForwarderB(ScopeCallback scopeCallback) {
        this.scopeCallback = scopeCallback;
    }

    @Override
    public final void onFailed(ErrorInfo errorInfo) {
        // The callback is only passed along; this class never invokes it.
        PersonalHttpApi.invokeScopeForwarderBFailure(this.scopeCallback, errorInfo);
    }
}
