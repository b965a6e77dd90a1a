package com.meltetor.sports.sdty3.vm;

import com.meltetor.sports.common.api.ErrorDispatcher;
import com.meltetor.sports.common.api.ErrorInfo;
import com.meltetor.sports.common.api.OnError;

/**
 * Error callback for MatchDataVM. It holds the view model so that onFailed can forward the failure
 * to dispatchMatchDataError.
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
    public final void onFailed(ErrorInfo it) {
        MatchDataVM.dispatchMatchDataError(viewModel, it);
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
