package com.meltetor.sports.sdty3.vm;

import com.meltetor.sports.common.api.ErrorDispatcher;
import com.meltetor.sports.common.api.ErrorInfo;
import com.meltetor.sports.common.api.OnError;

/**
 * Error callback for RankingVM's hero ranking of the players' data. It holds the view model so
 * that onFailed can forward the failure to dispatchHeroRankingsError.
 */
public final class PlayerRankingErrorHandler implements OnError {
    public final RankingVM viewModel;

    public PlayerRankingErrorHandler(RankingVM viewModel) {
        this.viewModel = viewModel;
    }

    /**
     * Each failure reaches the view model through its public static dispatcher.
     */
    @Override
    public final void onFailed(ErrorInfo it) {
        RankingVM.dispatchHeroRankingsError(viewModel, it);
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
