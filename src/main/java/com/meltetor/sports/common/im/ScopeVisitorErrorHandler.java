/*
 * Adapts a request error to OnError for lifecycle-scoped visitor checks. It hands each ErrorInfo
 * to ImHttpApi.callScopeVisitorFilterError, which calls the held ScopeCallback's onFailed with the
 * code and message.
 */
package com.meltetor.sports.common.im;

import com.meltetor.sports.common.api.ErrorInfo;
import com.meltetor.sports.common.api.OnError;
import com.meltetor.sports.common.callback.ScopeCallback;

public final class ScopeVisitorErrorHandler implements OnError {
   public final ScopeCallback callback;

   public ScopeVisitorErrorHandler(ScopeCallback callback) {
      this.callback = callback;
   }

   @Override
   public final void onFailed(ErrorInfo errorInfo) {
      ImHttpApi.callScopeVisitorFilterError(this.callback, errorInfo);
   }
}
