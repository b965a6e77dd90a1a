/*
 * Error callback for the player request in LolDetailVM: each failure is passed to
 * postPlayersError, which sets the error on playerData.
 */
package com.meltetor.sports.sdty3.vm.lol;

import com.meltetor.sports.common.api.ErrorInfo;
import com.meltetor.sports.common.api.OnError;

public final class LolPlayerErrorHandler implements OnError {
    public final LolDetailVM viewModel;

    public LolPlayerErrorHandler(LolDetailVM viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void onFailed(ErrorInfo error) {
        viewModel.postPlayersError(error);
    }
}
