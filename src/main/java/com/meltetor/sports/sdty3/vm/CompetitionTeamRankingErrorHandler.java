/*
 * Error callback for one CompetitionTeamRankingVM: onFailed forwards each ErrorInfo to
 * CompetitionTeamRankingVM.dispatchTeamRankingError, and both accept overloads give the raw value,
 * together with this handler, to ErrorDispatcher.
 */
package com.meltetor.sports.sdty3.vm;

import com.meltetor.sports.common.api.ErrorDispatcher;
import com.meltetor.sports.common.api.ErrorInfo;
import com.meltetor.sports.common.api.OnError;

public final class CompetitionTeamRankingErrorHandler implements OnError {
  /**
   * Set once in the constructor; every onFailed call uses it as the dispatch target.
   */
  public final CompetitionTeamRankingVM viewModel;

  public CompetitionTeamRankingErrorHandler(CompetitionTeamRankingVM viewModel) {
    this.viewModel = viewModel;
  }

  @Override
  public final void onFailed(ErrorInfo _errorInfo) {
    CompetitionTeamRankingVM.dispatchTeamRankingError(viewModel, _errorInfo);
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
