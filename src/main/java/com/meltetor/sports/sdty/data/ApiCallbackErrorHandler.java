/*
 * Adapts an ApiCallback to the OnError interface: onFailed passes the stored callback and the
 * reported error to FollowedHttpApi.handleApiCallbackError, and keeps no other state.
 */
package com.meltetor.sports.sdty.data;

import com.meltetor.sports.common.api.ErrorInfo;
import com.meltetor.sports.common.api.OnError;
import com.meltetor.sports.common.callback.ApiCallback;

public final class ApiCallbackErrorHandler implements OnError {
    public final ApiCallback callback;
    public ApiCallbackErrorHandler(ApiCallback callback) {
        this.callback = callback;
    }
    @Override public final void onFailed(ErrorInfo err) {FollowedHttpApi.handleApiCallbackError(callback,err);}
}
