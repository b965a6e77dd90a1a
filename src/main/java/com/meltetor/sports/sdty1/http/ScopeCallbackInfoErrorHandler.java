/*
 * Reports subscription failures to a ScopeCallback. Both accept overloads hand off to
 * ErrorDispatcher with this handler, and onFailed passes an ErrorInfo to
 * InfoHttpApi.notifyScopeFailed.
 */
package com.meltetor.sports.sdty1.http;

import com.meltetor.sports.common.api.ErrorDispatcher;
import com.meltetor.sports.common.api.ErrorInfo;
import com.meltetor.sports.common.api.OnError;
import com.meltetor.sports.common.callback.ScopeCallback;

public final class ScopeCallbackInfoErrorHandler implements OnError {
   public final ScopeCallback callback;

   @Override
   public void accept(Object value) throws Exception {
      ErrorDispatcher.acceptAsThrowable(this, value);
   }

   @Override
   public void accept(Throwable throwable) throws Exception {
      ErrorDispatcher.notifyError(this, throwable);
   }

   public ScopeCallbackInfoErrorHandler(ScopeCallback callback) {
      this.callback = callback;
   }

   @Override
   public final void onFailed(ErrorInfo info) {
      // The handler keeps no state besides the callback, which goes with each ErrorInfo to
      // notifyScopeFailed.
      InfoHttpApi.notifyScopeFailed(this.callback, info);
   }
}
