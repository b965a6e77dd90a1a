/*
 * Routes a failure Throwable for a LifecycleCallback-based request to
 * BaseHttpApi.onLifecycleFailed, after wrapping it in an ErrorInfo.
 */
package com.meltetor.sports.common.api;

import com.meltetor.sports.common.callback.LifecycleCallback;

public final class BaseHttpLifecycleErrorRelay implements OnError {
    public final LifecycleCallback callback;

    @Override
    public final void onFailed(ErrorInfo errorInfo) {
        BaseHttpApi.onLifecycleFailed(this.callback, errorInfo);
    }

    public BaseHttpLifecycleErrorRelay(LifecycleCallback callback) {
        this.callback = callback;
    }


    @Override
    public void accept(Throwable throwable) throws Exception {
        // ErrorDispatcher wraps the throwable and calls back onFailed on this relay, so both entry
        // points share one handler.
        ErrorDispatcher.notifyError(this, throwable);
    }
}
