/*
 * Wraps a LifecycleCallback as an OnError; each failure passes the callback and error info
 * straight to FollowedHttpApi.handleLifecycleError, which does all the handling.
 */
package com.meltetor.sports.sdty.data;

import com.meltetor.sports.common.api.ErrorInfo;
import com.meltetor.sports.common.api.OnError;
import com.meltetor.sports.common.callback.LifecycleCallback;

public final class LifecycleErrorHandler implements OnError {
    public final LifecycleCallback callback;
    public LifecycleErrorHandler(LifecycleCallback callback) {this.callback = callback;}

    @Override public final void onFailed(ErrorInfo info) {FollowedHttpApi.handleLifecycleError(callback,info);}
}
