/*
 * Implements OnError for requests made without a caller callback, so each failure is handed as
 * received to InfoHttpApi.invokeFailureWithoutCallback.
 */
package com.meltetor.sports.sdty1.http;

import com.meltetor.sports.common.api.ErrorInfo;
import com.meltetor.sports.common.api.OnError;

public final class InfoApiNoCallbackErrorForwarder implements OnError {
    public InfoApiNoCallbackErrorForwarder() {
    }

    @Override
    public final void onFailed(ErrorInfo errorInfo) {
        InfoHttpApi.invokeFailureWithoutCallback(errorInfo);
    }
}
