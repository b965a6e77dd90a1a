/*
 * Error callback for MemberVM.loadUnDoneTask: keeps the view model that created it and forwards
 * each ErrorInfo to onUnDoneTaskError, which sets unDoneTask to its error state.
 */
package com.meltetor.sports.user.ui.member.vm;

import com.meltetor.sports.common.api.ErrorInfo;
import com.meltetor.sports.common.api.OnError;

public final class UnDoneTaskErrorHandler implements OnError {

    public final MemberVM viewModel;

    public UnDoneTaskErrorHandler(MemberVM viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void onFailed(ErrorInfo info) {
        viewModel.onUnDoneTaskError(info);
    }

}
