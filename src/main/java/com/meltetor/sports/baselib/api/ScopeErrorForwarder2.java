/*
 * Adapts a ScopeCallback to OnError: each onFailed(ErrorInfo) passes the stored callback and the
 * error on to MatchHttpApi.failScopeSAlt.
 */
package com.meltetor.sports.baselib.api;

import com.meltetor.sports.common.api.ErrorInfo;
import com.meltetor.sports.common.api.OnError;
import com.meltetor.sports.common.callback.ScopeCallback;

public final class ScopeErrorForwarder2 implements OnError {
    public final ScopeCallback callback;
    public ScopeErrorForwarder2(ScopeCallback sc) { this.callback = sc; }
    @Override public final void onFailed(ErrorInfo e) { MatchHttpApi.failScopeSAlt(this.callback, e); }
}
