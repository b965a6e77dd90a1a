/*
 * Routes a failure Throwable for a LifecycleCallback-based request to
 * BaseHttpApi.onLifecycleEchat2Failed, after ErrorDispatcher has wrapped it into an ErrorInfo.
 */
package com.meltetor.sports.common.api;

import com.meltetor.sports.common.callback.LifecycleCallback;

public final class BaseHttpEchat2LifecycleErrorRelay implements OnError {
    public final LifecycleCallback callback;

    @Override
    public void accept(Throwable throwable) throws Exception {
        // The throwable reaches BaseHttpApi only through onFailed, which ErrorDispatcher calls on
        // this same instance.
        ErrorDispatcher.notifyError(this, throwable);
    }

    @Override
    public final void onFailed(ErrorInfo errorInfo) {
        BaseHttpApi.onLifecycleEchat2Failed(this.callback, errorInfo);
    }


    public BaseHttpEchat2LifecycleErrorRelay(LifecycleCallback callback) {
        this.callback = callback;
    }
}
