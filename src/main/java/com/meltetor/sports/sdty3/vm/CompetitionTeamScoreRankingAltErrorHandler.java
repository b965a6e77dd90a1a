/*
 * Error callback for one CompetitionTeamScoreRankingVM: onFailed forwards each ErrorInfo to
 * CompetitionTeamScoreRankingVM.dispatchScoreRankingAltError, while both accept overloads pass the
 * raw value, with this handler, to ErrorDispatcher.
 */
package com.meltetor.sports.sdty3.vm;

import com.meltetor.sports.common.api.ErrorDispatcher;
import com.meltetor.sports.common.api.ErrorInfo;
import com.meltetor.sports.common.api.OnError;

public final class CompetitionTeamScoreRankingAltErrorHandler implements OnError {
  /**
   * Set once in the constructor; every onFailed call uses it as the dispatch target.
   */
  public final CompetitionTeamScoreRankingVM viewModel;

  public CompetitionTeamScoreRankingAltErrorHandler(CompetitionTeamScoreRankingVM viewModel) {
    this.viewModel = viewModel;
  }

  @Override
  public final void onFailed(ErrorInfo _errorInfo) {
    CompetitionTeamScoreRankingVM.dispatchScoreRankingAltError(viewModel, _errorInfo);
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
