/*
 * Adapts a request error to the OnError shape that subscribe expects. It forwards each ErrorInfo
 * to the held OnUICallback through ImHttpApi.callUiCommonFilterError, which reports the error's
 * code and message via onFailed.
 */
package com.meltetor.sports.common.im;

import com.meltetor.sports.common.api.ErrorInfo;
import com.meltetor.sports.common.api.OnError;
import com.meltetor.sports.common.callback.OnUICallback;

public final class CommonFilterErrorHandler implements OnError {
   public final OnUICallback callback;

   public CommonFilterErrorHandler(OnUICallback callback) {
      this.callback = callback;
   }

   @Override
   public final void onFailed(ErrorInfo errorInfo) {
      ImHttpApi.callUiCommonFilterError(this.callback, errorInfo);
   }
}
