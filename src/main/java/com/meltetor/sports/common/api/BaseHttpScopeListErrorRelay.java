/*
 * Adapts a failure Throwable into an ErrorInfo and passes it, together with the stored
 * ScopeCallback, to BaseHttpApi.onScopeListFailed.
 */
package com.meltetor.sports.common.api;

import com.meltetor.sports.common.callback.ScopeCallback;

public final class BaseHttpScopeListErrorRelay implements OnError {
    public final ScopeCallback callback;

    public BaseHttpScopeListErrorRelay(ScopeCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onFailed(ErrorInfo errorInfo) {
        BaseHttpApi.onScopeListFailed(this.callback, errorInfo);
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        // ErrorDispatcher wraps the throwable and re-enters this relay through onFailed, so accept
        // and onFailed share one handler.
        ErrorDispatcher.notifyError(this, throwable);
    }

}
