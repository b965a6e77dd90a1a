/*
 * Error callback for MemberVM.loadLevel: keeps the view model that created it and passes each
 * ErrorInfo to onLevelError, which sets level to its error state.
 */
package com.meltetor.sports.user.ui.member.vm;

import com.meltetor.sports.common.api.ErrorInfo;
import com.meltetor.sports.common.api.OnError;

public final class LevelErrorHandler implements OnError {

    public final MemberVM viewModel;

    public LevelErrorHandler(MemberVM viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void onFailed(ErrorInfo info) {
        viewModel.onLevelError(info);
    }

}
