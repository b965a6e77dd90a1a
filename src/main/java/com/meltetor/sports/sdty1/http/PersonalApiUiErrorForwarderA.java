/*
 * Adapts OnError to a static handler: each failure goes, with the OnUICallback given at
 * construction, to PersonalHttpApi.invokeUiForwarderAFailure.
 */
package com.meltetor.sports.sdty1.http;

import com.meltetor.sports.common.api.ErrorInfo;
import com.meltetor.sports.common.api.OnError;
import com.meltetor.sports.common.callback.OnUICallback;

public final class PersonalApiUiErrorForwarderA implements OnError {
    /**
     * Final, so one instance always reports to the same callback.
     */
    public final OnUICallback uiCallback;

    public PersonalApiUiErrorForwarderA(OnUICallback onUICallback) {
        this.uiCallback = onUICallback;
    }

    @Override
    public final void onFailed(ErrorInfo errorInfo) {
        PersonalHttpApi.invokeUiForwarderAFailure(this.uiCallback, errorInfo);
    }
}
