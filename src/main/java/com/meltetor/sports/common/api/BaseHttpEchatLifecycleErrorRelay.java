/*
 * Routes a failure Throwable for a LifecycleCallback-based request to
 * BaseHttpApi.onLifecycleEchatFailed, after ErrorDispatcher has wrapped it into an ErrorInfo.
 */
package com.meltetor.sports.common.api;

import com.meltetor.sports.common.callback.LifecycleCallback;

public final class BaseHttpEchatLifecycleErrorRelay implements OnError {
    public final LifecycleCallback callback;


    @Override
    public void accept(Throwable throwable) throws Exception {
        // ErrorDispatcher creates the ErrorInfo and re-enters this object through onFailed, so
        // accept and onFailed share one handler.
        ErrorDispatcher.notifyError(this, throwable);
    }

    public BaseHttpEchatLifecycleErrorRelay(LifecycleCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onFailed(ErrorInfo errorInfo) {
        BaseHttpApi.onLifecycleEchatFailed(this.callback, errorInfo);
    }
}
