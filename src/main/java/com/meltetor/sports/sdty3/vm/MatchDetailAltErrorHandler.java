/*
 * Error callback for one MatchDetailVM: onFailed forwards each ErrorInfo to
 * MatchDetailVM.dispatchDetailAltError, and both accept overloads pass the raw value, with this
 * handler, to ErrorDispatcher.
 */
package com.meltetor.sports.sdty3.vm;

import com.meltetor.sports.common.api.ErrorDispatcher;
import com.meltetor.sports.common.api.ErrorInfo;
import com.meltetor.sports.common.api.OnError;

public final class MatchDetailAltErrorHandler implements OnError {
  /**
   * Set once in the constructor; every onFailed call uses it as the dispatch target.
   */
  public final MatchDetailVM viewModel;

  public MatchDetailAltErrorHandler(MatchDetailVM viewModel) {
    this.viewModel = viewModel;
  }

  @Override
  public final void onFailed(ErrorInfo _errorInfo) {
    MatchDetailVM.dispatchDetailAltError(viewModel, _errorInfo);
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
