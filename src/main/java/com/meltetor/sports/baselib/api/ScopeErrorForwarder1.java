/*
 * Adapts a ScopeCallback to OnError: each onFailed(ErrorInfo) passes the stored callback and the
 * error to MatchHttpApi.failScopeS.
 */
package com.meltetor.sports.baselib.api;

import com.meltetor.sports.common.api.ErrorInfo;
import com.meltetor.sports.common.api.OnError;
import com.meltetor.sports.common.callback.ScopeCallback;

public final class ScopeErrorForwarder1 implements OnError {
    public final ScopeCallback callback;
    public ScopeErrorForwarder1(ScopeCallback sc) { this.callback = sc; }
    @Override public final void onFailed(ErrorInfo e) { MatchHttpApi.failScopeS(this.callback, e); }
}
