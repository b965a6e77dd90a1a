/*
 * Adapts a guest filter request error to OnError by handing each ErrorInfo to
 * ImHttpApi.callUiVisitorFilterError, which calls the held OnUICallback's onFailed with the code
 * and message.
 */
package com.meltetor.sports.common.im;

import com.meltetor.sports.common.api.ErrorInfo;
import com.meltetor.sports.common.api.OnError;
import com.meltetor.sports.common.callback.OnUICallback;

public final class VisitorFilterErrorHandler implements OnError {
   public final OnUICallback callback;

   public VisitorFilterErrorHandler(OnUICallback callback) {
      this.callback = callback;
   }

   @Override
   public final void onFailed(ErrorInfo errorInfo) {
      ImHttpApi.callUiVisitorFilterError(this.callback, errorInfo);
   }
}
