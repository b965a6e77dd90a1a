/*
 * Adapts a request error to OnError by handing each ErrorInfo to ImHttpApi.callUiNimAccidError,
 * which calls the held OnUICallback's onFailed with the code and message.
 */
package com.meltetor.sports.common.im;

import com.meltetor.sports.common.api.ErrorInfo;
import com.meltetor.sports.common.api.OnError;
import com.meltetor.sports.common.callback.OnUICallback;

public final class NimAccidErrorHandler implements OnError {
   public final OnUICallback callback;

   public NimAccidErrorHandler(OnUICallback callback) {
      this.callback = callback;
   }

   @Override
   public final void onFailed(ErrorInfo errorInfo) {
      ImHttpApi.callUiNimAccidError(this.callback, errorInfo);
   }
}
