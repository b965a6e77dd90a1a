/*
 * Error callback for the extended match-list request in MatchProviderImpl.prefetchMatches:
 * onFailed forwards the ErrorInfo to MatchProviderImpl.handleExtendsError, and both accept
 * overloads pass this handler together with the value to ErrorDispatcher.
 */
package com.meltetor.sports.sdty.component.provider;

import com.meltetor.sports.common.api.ErrorDispatcher;
import com.meltetor.sports.common.api.ErrorInfo;
import com.meltetor.sports.common.api.OnError;

public final class ExtendsErrorHandler implements OnError {
   @Override
   public final void onFailed(ErrorInfo info) {
      MatchProviderImpl.handleExtendsError(info);
   }

   @Override
   public void accept(Object o) throws Exception {
      ErrorDispatcher.acceptAsThrowable(this, o);
   }

   @Override
   public void accept(Throwable e) throws Exception {
      ErrorDispatcher.notifyError(this, e);
   }
}
