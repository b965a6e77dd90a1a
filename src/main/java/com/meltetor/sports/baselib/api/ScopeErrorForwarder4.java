/*
 * Adapts a ScopeCallback to OnError: each onFailed(ErrorInfo) passes the stored callback and the
 * error on to MatchHttpApi.failScopeN2.
 */
package com.meltetor.sports.baselib.api;

import com.meltetor.sports.common.api.ErrorInfo;
import com.meltetor.sports.common.api.OnError;
import com.meltetor.sports.common.callback.ScopeCallback;

public final class ScopeErrorForwarder4 implements OnError {
    public final ScopeCallback callback;
    public ScopeErrorForwarder4(ScopeCallback sc) { this.callback = sc; }
    @Override public final void onFailed(ErrorInfo e) { MatchHttpApi.failScopeN2(this.callback, e); }
}
