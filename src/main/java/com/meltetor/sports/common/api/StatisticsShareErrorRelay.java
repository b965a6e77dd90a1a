/*
 * Adapts a failure Throwable into an ErrorInfo and passes it, together with the stored
 * ApiCallback, to StatisticsHttpApi.onShareFailed.
 */
package com.meltetor.sports.common.api;

import com.meltetor.sports.common.callback.ApiCallback;

public final class StatisticsShareErrorRelay implements OnError {
    public final ApiCallback apiCallback;


    @Override
    public final void onFailed(ErrorInfo errorInfo) {
        StatisticsHttpApi.onShareFailed(this.apiCallback, errorInfo);
    }

    public StatisticsShareErrorRelay(ApiCallback apiCallback) {
        this.apiCallback = apiCallback;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        // ErrorDispatcher wraps the throwable and re-enters this relay through onFailed, so accept
        // and onFailed share one handler.
        ErrorDispatcher.notifyError(this, throwable);
    }
}
