/*
 * Holds a MatchListVM and a boolean fixed at construction, and sends each failure to the static
 * dispatchMatchListError with both of them. Both accept overloads pass their input to the shared
 * ErrorDispatcher along with this handler.
 */
package com.meltetor.sports.sdty3.vm;

import com.meltetor.sports.common.api.ErrorDispatcher;
import com.meltetor.sports.common.api.ErrorInfo;
import com.meltetor.sports.common.api.OnError;

/**
 * Error callback for MatchListVM's followed-match request. It keeps the view model and the
 * caller's flag for dispatchMatchListError.
 */
public final class MatchListFollowedErrorHandler implements OnError {
    public final MatchListVM viewModel;

    public final boolean flag;

    public MatchListFollowedErrorHandler(MatchListVM viewModel, boolean flag) {
        this.viewModel = viewModel;
        this.flag = flag;
    }

    @Override
    public final void onFailed(ErrorInfo it) {
        // The flag reaches the view model unchanged, so a request with the other flag value needs
        // its own handler instance.
        MatchListVM.dispatchMatchListError(viewModel, flag, it);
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
