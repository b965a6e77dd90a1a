/*
 * Reports subscription failures to a ScopeCallback. Both accept overloads hand off to
 * ErrorDispatcher with this handler, and onFailed passes an ErrorInfo to
 * InforMationHttpApi.onTopicCommentsFailed.
 */
package com.meltetor.sports.sdty1.http;

import com.meltetor.sports.common.api.ErrorDispatcher;
import com.meltetor.sports.common.api.ErrorInfo;
import com.meltetor.sports.common.api.OnError;
import com.meltetor.sports.common.callback.ScopeCallback;

public final class ScopeCallbackErrorHandler implements OnError {
   public final ScopeCallback callback;

   @Override
   public void accept(Object value) throws Exception {
      ErrorDispatcher.acceptAsThrowable(this, value);
   }

   @Override
   public void accept(Throwable throwable) throws Exception {
      ErrorDispatcher.notifyError(this, throwable);
   }

   public ScopeCallbackErrorHandler(ScopeCallback callback) {
      this.callback = callback;
   }

   @Override
   public final void onFailed(ErrorInfo info) {
      // loadTopicComments uses this handler, so a failed topic-comment load reaches the
      // ScopeCallback as onFailed with code and message, not as an empty list.
      InforMationHttpApi.onTopicCommentsFailed(this.callback, info);
   }
}
