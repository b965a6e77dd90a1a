/*
 * Reports subscription failures to an ApiCallback. Both accept overloads hand off to
 * ErrorDispatcher with this handler, and onFailed passes an ErrorInfo to
 * PersonalHttpApi.notifyApiFailed.
 */
package com.meltetor.sports.sdty1.http;

import com.meltetor.sports.common.api.ErrorDispatcher;
import com.meltetor.sports.common.api.ErrorInfo;
import com.meltetor.sports.common.api.OnError;
import com.meltetor.sports.common.callback.ApiCallback;

public final class PersonalApiErrorHandler implements OnError {
   /**
    * Final, so every failure is reported to the callback supplied when the handler was built.
    */
   public final ApiCallback callback;

   @Override
   public void accept(Object value) throws Exception {
      ErrorDispatcher.acceptAsThrowable(this, value);
   }

   @Override
   public void accept(Throwable throwable) throws Exception {
      ErrorDispatcher.notifyError(this, throwable);
   }

   public PersonalApiErrorHandler(ApiCallback callback) {
      this.callback = callback;
   }

   @Override
   public final void onFailed(ErrorInfo info) {
      PersonalHttpApi.notifyApiFailed(this.callback, info);
   }
}
