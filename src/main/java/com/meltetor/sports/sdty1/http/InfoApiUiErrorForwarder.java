/*
 * Adapts OnError to a static handler: each failure goes, with the OnUICallback given at
 * construction, to InfoHttpApi.invokeUiFailure.
 */
package com.meltetor.sports.sdty1.http;

import com.meltetor.sports.common.api.ErrorInfo;
import com.meltetor.sports.common.api.OnError;
import com.meltetor.sports.common.callback.OnUICallback;

public final class InfoApiUiErrorForwarder implements OnError {
    public final OnUICallback uiCallback;

    public InfoApiUiErrorForwarder(OnUICallback onUICallback) {
        this.uiCallback = onUICallback;
    }

    @Override
    public final void onFailed(ErrorInfo errorInfo) {
        // The callback is only passed along; this class never invokes it.
        InfoHttpApi.invokeUiFailure(this.uiCallback, errorInfo);
    }
}
