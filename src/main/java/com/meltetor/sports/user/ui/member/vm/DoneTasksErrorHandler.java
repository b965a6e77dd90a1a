/*
 * Error callback for MemberVM.loadDoneTasks: keeps the view model that created it and forwards
 * each ErrorInfo to onDoneTasksError, which sets doneTasks to its error state.
 */
package com.meltetor.sports.user.ui.member.vm;

import com.meltetor.sports.common.api.ErrorInfo;
import com.meltetor.sports.common.api.OnError;

public final class DoneTasksErrorHandler implements OnError {

    public final MemberVM viewModel;

    public DoneTasksErrorHandler(MemberVM viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void onFailed(ErrorInfo info) {
        viewModel.onDoneTasksError(info);
    }

}
