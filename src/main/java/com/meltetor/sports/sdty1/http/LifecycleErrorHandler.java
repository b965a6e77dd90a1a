/*
 * Reports subscription failures to a LifecycleCallback. Both accept overloads hand off to
 * ErrorDispatcher with this handler, and onFailed passes an ErrorInfo to
 * InforMationHttpApi.onPostFavoriteFailed.
 */
package com.meltetor.sports.sdty1.http;

import com.meltetor.sports.common.api.ErrorDispatcher;
import com.meltetor.sports.common.api.ErrorInfo;
import com.meltetor.sports.common.api.OnError;
import com.meltetor.sports.common.callback.LifecycleCallback;

public final class LifecycleErrorHandler implements OnError {
   public final LifecycleCallback callback;

   @Override
   public void accept(Object value) throws Exception {
      ErrorDispatcher.acceptAsThrowable(this, value);
   }

   @Override
   public void accept(Throwable throwable) throws Exception {
      ErrorDispatcher.notifyError(this, throwable);
   }

   public LifecycleErrorHandler(LifecycleCallback callback) {
      this.callback = callback;
   }

   @Override
   public final void onFailed(ErrorInfo info) {
      // addPostFavorite and removePostFavorite both subscribe with this handler, so transport
      // failures of either end up here.
      InforMationHttpApi.onPostFavoriteFailed(this.callback, info);
   }
}
