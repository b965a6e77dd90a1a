/*
 * OnError object that holds one LifecycleCallback, not an ApiCallback, from construction to
 * failure time. The field is public and final, and a null callback is passed on unchanged.
 */
package com.meltetor.sports.sdty1.http;

import com.meltetor.sports.common.api.ErrorInfo;
import com.meltetor.sports.common.api.OnError;
import com.meltetor.sports.common.callback.LifecycleCallback;

/**
 * Hands each failure with the caller's callback to InforMationHttpApi.onUploadFileFailed.
 */
public final class InforMationLifecycleErrorHandler implements OnError {
    public final LifecycleCallback callback;

    public InforMationLifecycleErrorHandler(LifecycleCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onFailed(ErrorInfo info) {
        InforMationHttpApi.onUploadFileFailed(this.callback, info);
    }
}
