/*
 * Error callback for MemberVM.loadQiupiaoChangeHistory: keeps the view model that created it and
 * forwards each ErrorInfo to onQiupiaoChangeHistoryError, setting qiupiaoChangeHistory's error
 * state.
 */
package com.meltetor.sports.user.ui.member.vm;

import com.meltetor.sports.common.api.ErrorInfo;
import com.meltetor.sports.common.api.OnError;

public final class QiupiaoChangeHistoryErrorHandler implements OnError {

    public final MemberVM viewModel;

    public QiupiaoChangeHistoryErrorHandler(MemberVM viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void onFailed(ErrorInfo info) {
        viewModel.onQiupiaoChangeHistoryError(info);
    }

}
