/*
 * Adapts an OnUICallback to OnError, passing each failure to MenuConfigApi.handleUiFailed, which
 * calls onFailed with the code and message.
 */
package com.meltetor.sports.config.api;

import com.meltetor.sports.common.api.ErrorInfo;
import com.meltetor.sports.common.api.OnError;
import com.meltetor.sports.common.callback.OnUICallback;

public final class MenuConfigUiErrorHandler implements OnError {

    public final OnUICallback callback;

    public MenuConfigUiErrorHandler(OnUICallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onFailed(ErrorInfo errorInfo) {
        MenuConfigApi.handleUiFailed(callback, errorInfo);
    }

}
