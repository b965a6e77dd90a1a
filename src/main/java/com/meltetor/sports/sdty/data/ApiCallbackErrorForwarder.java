/*
 * Adapts an ApiCallback to OnError so that onFailed hands the error, together with the callback
 * captured at construction, to FollowedHttpApi.handleApiCallbackError.
 */
package com.meltetor.sports.sdty.data;

import com.meltetor.sports.common.api.ErrorDispatcher;
import com.meltetor.sports.common.api.ErrorInfo;
import com.meltetor.sports.common.api.OnError;
import com.meltetor.sports.common.callback.ApiCallback;

/**
 * The accept overloads pass this forwarder and their argument to ErrorDispatcher instead of
 * calling onFailed themselves; only onFailed reaches FollowedHttpApi.
 */
public final class ApiCallbackErrorForwarder implements OnError { public final ApiCallback callback; public ApiCallbackErrorForwarder(ApiCallback callback) { this.callback = callback; } @Override public final void onFailed(ErrorInfo error) { FollowedHttpApi.handleApiCallbackError(callback, error); } @Override public void accept(Object o) throws Exception { ErrorDispatcher.acceptAsThrowable(this, o); } @Override public void accept(Throwable throwable) throws Exception { ErrorDispatcher.notifyError(this, throwable); } }
