/*
 * Adapts a ScopeCallback to OnError: each onFailed(ErrorInfo) passes the stored callback and the
 * error on to MatchHttpApi.failScopeY1.
 */
package com.meltetor.sports.baselib.api;

import com.meltetor.sports.common.api.ErrorInfo;
import com.meltetor.sports.common.api.OnError;
import com.meltetor.sports.common.callback.ScopeCallback;

public final class ScopeErrorForwarder11 implements OnError {
    public final ScopeCallback callback;
    public ScopeErrorForwarder11(ScopeCallback sc) { this.callback = sc; }
    @Override public final void onFailed(ErrorInfo e) { MatchHttpApi.failScopeY1(this.callback, e); }
}
