package com.meltetor.sports.sdty1.http;

import com.meltetor.sports.common.api.ErrorInfo;
import com.meltetor.sports.common.api.OnError;
import com.meltetor.sports.common.callback.LifecycleCallback;

/**
 * Carries a LifecycleCallback instead of an ApiCallback. Each failure is passed with that callback
 * to InforMationHttpApi.onUpdateBackgroundFailed, without being examined here.
 */
public final class InforMationApiLifecycleErrorForwarder implements OnError {
    public final LifecycleCallback lifecycleCallback;

    public InforMationApiLifecycleErrorForwarder(LifecycleCallback lifecycleCallback) {
        this.lifecycleCallback = lifecycleCallback;
    }

    @Override
    public final void onFailed(ErrorInfo errorInfo) {
        InforMationHttpApi.onUpdateBackgroundFailed(lifecycleCallback, errorInfo);
    }
}
