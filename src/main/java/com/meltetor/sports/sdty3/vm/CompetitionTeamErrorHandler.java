/*
 * Error callback for a CompetitionTeamVM's team info request. onFailed forwards the ErrorInfo to
 * the static dispatchTeamInfoError, and both accept overloads pass their input to the shared
 * ErrorDispatcher along with this handler.
 */
package com.meltetor.sports.sdty3.vm;

import com.meltetor.sports.common.api.ErrorDispatcher;
import com.meltetor.sports.common.api.ErrorInfo;
import com.meltetor.sports.common.api.OnError;

public final class CompetitionTeamErrorHandler implements OnError {
    /**
     * The view model that receives every onFailed call; it is set once in the constructor.
     */
    public final CompetitionTeamVM viewModel;

    public CompetitionTeamErrorHandler(CompetitionTeamVM viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void onFailed(ErrorInfo it) {
        CompetitionTeamVM.dispatchTeamInfoError(viewModel, it);
    }

    @Override
    public void accept(Object value) throws Exception {
        ErrorDispatcher.acceptAsThrowable(this, value);
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        ErrorDispatcher.notifyError(this, throwable);
    }
}
