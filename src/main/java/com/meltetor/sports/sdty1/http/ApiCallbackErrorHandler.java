/*
 * Reports subscription failures to an ApiCallback. Both accept overloads hand the value and this
 * handler to ErrorDispatcher, and onFailed passes an ErrorInfo to
 * InforMationHttpApi.onDeletePostFailed.
 */
package com.meltetor.sports.sdty1.http;

import com.meltetor.sports.common.api.ErrorDispatcher;
import com.meltetor.sports.common.api.ErrorInfo;
import com.meltetor.sports.common.api.OnError;
import com.meltetor.sports.common.callback.ApiCallback;

public final class ApiCallbackErrorHandler implements OnError {
   /**
    * Final, so every failure this handler reports goes to the callback given at construction.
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

   public ApiCallbackErrorHandler(ApiCallback callback) {
      this.callback = callback;
   }

   @Override
   public final void onFailed(ErrorInfo info) {
      // deletePost subscribes with this handler, so its failures reach the callback as error code
      // and message.
      InforMationHttpApi.onDeletePostFailed(this.callback, info);
   }
}
