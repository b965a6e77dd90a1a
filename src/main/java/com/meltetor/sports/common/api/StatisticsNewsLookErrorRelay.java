/*
 * Adapts a failure Throwable into an ErrorInfo and passes it, together with the stored
 * ApiCallback, to StatisticsHttpApi.onNewsLookFailed.
 */
package com.meltetor.sports.common.api;

import com.meltetor.sports.common.callback.ApiCallback;

public final class StatisticsNewsLookErrorRelay implements OnError {
    public final ApiCallback apiCallback;

    @Override
    public final void onFailed(ErrorInfo errorInfo) {
        StatisticsHttpApi.onNewsLookFailed(this.apiCallback, errorInfo);
    }


    @Override
    public void accept(Throwable throwable) throws Exception {
        // ErrorDispatcher builds the ErrorInfo and calls back onFailed on this same object, so
        // accept and onFailed share one handler.
        ErrorDispatcher.notifyError(this, throwable);
    }

    public StatisticsNewsLookErrorRelay(ApiCallback apiCallback) {
        this.apiCallback = apiCallback;
    }
}
