/*
 * Error callback for one MatchIntegralVM: onFailed forwards each ErrorInfo to
 * MatchIntegralVM.dispatchIntegralAltError, and both accept overloads pass the raw object or
 * throwable, with this handler, to ErrorDispatcher.
 */
package com.meltetor.sports.sdty3.vm;

import com.meltetor.sports.common.api.ErrorDispatcher;
import com.meltetor.sports.common.api.ErrorInfo;
import com.meltetor.sports.common.api.OnError;

public final class MatchIntegralAltErrorHandler implements OnError {
  /**
   * Set once in the constructor; every onFailed call uses it as the dispatch target.
   */
  public final MatchIntegralVM viewModel;

  public MatchIntegralAltErrorHandler(MatchIntegralVM viewModel) {
    this.viewModel = viewModel;
  }

  @Override
  public final void onFailed(ErrorInfo _errorInfo) {
    MatchIntegralVM.dispatchIntegralAltError(viewModel, _errorInfo);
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
