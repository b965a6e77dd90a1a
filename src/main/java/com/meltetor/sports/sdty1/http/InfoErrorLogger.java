/*
 * Stateless error consumer: both accept overloads hand off to ErrorDispatcher with this handler,
 * and onFailed passes the ErrorInfo to InfoHttpApi.handleInfoLoadError.
 */
package com.meltetor.sports.sdty1.http;

import com.meltetor.sports.common.api.ErrorDispatcher;
import com.meltetor.sports.common.api.ErrorInfo;
import com.meltetor.sports.common.api.OnError;

public final class InfoErrorLogger implements OnError {
   @Override
   public void accept(Object value) throws Exception {
      ErrorDispatcher.acceptAsThrowable(this, value);
   }

   @Override
   public void accept(Throwable throwable) throws Exception {
      ErrorDispatcher.notifyError(this, throwable);
   }

   @Override
   public final void onFailed(ErrorInfo info) {
      InfoHttpApi.handleInfoLoadError(info);
   }
}
