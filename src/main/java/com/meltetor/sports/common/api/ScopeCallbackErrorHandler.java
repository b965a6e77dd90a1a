/*
 * Adapts an OnError failure to a ScopeCallback by handing the callback and ErrorInfo to
 * BaseHttpApi.onScopeFailed.
 */
package com.meltetor.sports.common.api;

import com.meltetor.sports.common.callback.ScopeCallback;

public final class ScopeCallbackErrorHandler implements OnError {
    public final ScopeCallback callback;

    public ScopeCallbackErrorHandler(ScopeCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onFailed(ErrorInfo errorInfo) {
        BaseHttpApi.onScopeFailed(this.callback, errorInfo);
    }
}
