/*
 * Error consumer that captures a loading dialog, a callback and a LiveDataWrap at construction and
 * applies them to entity-style errors. A throwable given to accept goes to
 * ErrorDispatcher.notifyError together with this handler. An ErrorInfo delivered to onFailed is
 * passed with the three captured values to BaseViewModel.handleEntityError.
 */
package com.meltetor.sports.common.base;

import com.meltetor.sports.common.api.ErrorInfo;
import com.meltetor.sports.common.api.OnError;
import com.meltetor.sports.common.api.ErrorDispatcher;
import com.meltetor.sports.common.dialog.LoadingNewDialog;
import com.meltetor.sports.common.livedata.LiveDataWrap;

import kotlin.jvm.functions.Function1;

/**
 * 将请求错误交给 BaseViewModel 的实体错误处理
 */
public final class LiveLoadingErrorHandler implements OnError {
   public final LoadingNewDialog dialog;
   public final Function1 callback;
   public final LiveDataWrap liveData;

   public LiveLoadingErrorHandler(LoadingNewDialog dialog, Function1 callback, LiveDataWrap liveData) {
      this.dialog = dialog;
      this.callback = callback;
      this.liveData = liveData;
   }

   @Override
   public void accept(Throwable throwable) throws Exception {
      ErrorDispatcher.notifyError(this, throwable);
   }


   @Override
   public final void onFailed(ErrorInfo rError) {
      BaseViewModel.handleEntityError(this.dialog, this.callback, this.liveData, rError);
   }
}
