/*
 * Adapts an ApiCallback to OnError, forwarding each failure through CommonApi.dispatchFailed to
 * the callback's onFailed with its code and message.
 */
package com.meltetor.sports.config.api;

import com.meltetor.sports.common.api.ErrorInfo;
import com.meltetor.sports.common.api.OnError;
import com.meltetor.sports.common.callback.ApiCallback;

public final class CommonApiCallbackErrorHandler implements OnError {

    public final ApiCallback callback;

    public CommonApiCallbackErrorHandler(ApiCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onFailed(ErrorInfo errorInfo) {
        CommonApi.dispatchFailed(callback, errorInfo);
    }

}
