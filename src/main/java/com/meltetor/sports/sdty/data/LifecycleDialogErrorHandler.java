/*
 * Wraps a LifecycleCallback as an OnError; each failure passes the callback and error info to
 * FollowedHttpApi.handleLifecycleDialogError, which holds all of the handling logic.
 */
package com.meltetor.sports.sdty.data;

import com.meltetor.sports.common.api.ErrorInfo;
import com.meltetor.sports.common.api.OnError;
import com.meltetor.sports.common.callback.LifecycleCallback;

public final class LifecycleDialogErrorHandler implements OnError {
    public final LifecycleCallback callback;
    public LifecycleDialogErrorHandler(LifecycleCallback callback) {this.callback = callback;}

    @Override public final void onFailed(ErrorInfo info) {FollowedHttpApi.handleLifecycleDialogError(callback,info);}
}
