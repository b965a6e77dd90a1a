package com.meltetor.sports.sdty3.vm;

import com.meltetor.sports.common.api.ErrorDispatcher;
import com.meltetor.sports.common.api.ErrorInfo;
import com.meltetor.sports.common.api.OnError;

/**
 * Error callback for MatchDataVM. Failures go to dispatchMatchDataError, and raw objects or
 * throwables are handed to ErrorDispatcher with this handler. It holds the view model so that
 * onFailed can forward the failure to dispatchMatchDataError.
 */
public final class MatchDataErrorHandler implements OnError {
  public final MatchDataVM viewModel;

  public MatchDataErrorHandler(MatchDataVM viewModel) {
    this.viewModel = viewModel;
  }

  /**
   * Each failure reaches the view model through its public static dispatcher.
   */
  @Override
  public final void onFailed(ErrorInfo _errorInfo) {
    MatchDataVM.dispatchMatchDataError(viewModel, _errorInfo);
  }

  @Override
  public void accept(Object o) throws Exception {
    ErrorDispatcher.acceptAsThrowable(this, o);
  }

  @Override
  public void accept(Throwable t) throws Exception {
    ErrorDispatcher.notifyError(this, t);
  }
}
