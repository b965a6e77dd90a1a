package com.meltetor.sports.sdty3.vm;

import com.meltetor.sports.common.api.ErrorDispatcher;
import com.meltetor.sports.common.api.ErrorInfo;
import com.meltetor.sports.common.api.OnError;

/**
 * Error callback for RankingVM's teams' map ranking. It holds the view model so that onFailed
 * can forward the failure to dispatchMapRankingsError.
 */
public final class TeamRankingErrorHandler implements OnError {
    public final RankingVM viewModel;

    public TeamRankingErrorHandler(RankingVM viewModel) {
        this.viewModel = viewModel;
    }

    /**
     * Each failure reaches the view model through its public static dispatcher.
     */
    @Override
    public final void onFailed(ErrorInfo it) {
        RankingVM.dispatchMapRankingsError(viewModel, it);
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
