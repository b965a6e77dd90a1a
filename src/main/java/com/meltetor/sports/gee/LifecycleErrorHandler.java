/*
 * Adapts the OnError interface to a LifecycleCallback: every ErrorInfo passed to onFailed is
 * forwarded through GeeApi.notifyFailure as the callback's error code and message.
 */
package com.meltetor.sports.gee;

import com.meltetor.sports.common.api.ErrorInfo;
import com.meltetor.sports.common.api.OnError;
import com.meltetor.sports.common.callback.LifecycleCallback;

public final class LifecycleErrorHandler implements OnError {

    private final LifecycleCallback callback;

    public LifecycleErrorHandler(LifecycleCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onFailed(ErrorInfo info) {
        GeeApi.notifyFailure(callback, info);
    }
}
