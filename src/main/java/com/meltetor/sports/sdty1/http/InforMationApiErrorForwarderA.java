package com.meltetor.sports.sdty1.http;

import com.meltetor.sports.common.api.ErrorInfo;
import com.meltetor.sports.common.api.OnError;
import com.meltetor.sports.common.callback.ApiCallback;

/**
 * Adapts OnError to a static handler: every failure goes to
 * InforMationHttpApi.onAddFavoriteFailed with the callback fixed at construction.
 */
public final class InforMationApiErrorForwarderA implements OnError {
    public final ApiCallback callback;

    public InforMationApiErrorForwarderA(ApiCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onFailed(ErrorInfo errorInfo) {
        InforMationHttpApi.onAddFavoriteFailed(callback, errorInfo);
    }
}
