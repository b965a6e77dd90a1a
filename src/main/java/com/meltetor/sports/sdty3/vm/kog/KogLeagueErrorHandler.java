/*
 * Error callback for the schedule request in KogDetailVM: each failure is passed to
 * postLeaguesError, which sets the error on leagueData.
 */
package com.meltetor.sports.sdty3.vm.kog;

import com.meltetor.sports.common.api.ErrorInfo;
import com.meltetor.sports.common.api.OnError;

public final class KogLeagueErrorHandler implements OnError {
    public final KogDetailVM viewModel;

    public KogLeagueErrorHandler(KogDetailVM viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void onFailed(ErrorInfo error) {
        viewModel.postLeaguesError(error);
    }
}
