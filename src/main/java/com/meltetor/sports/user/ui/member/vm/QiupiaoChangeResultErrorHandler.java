/*
 * Error callback for MemberVM.loadQiupiaoChangeResult: keeps the view model that created it and
 * forwards each ErrorInfo to onQiupiaoChangeResultError, setting qiupiaoChangeResult's error
 * state.
 */
package com.meltetor.sports.user.ui.member.vm;

import com.meltetor.sports.common.api.ErrorInfo;
import com.meltetor.sports.common.api.OnError;

public final class QiupiaoChangeResultErrorHandler implements OnError {

    public final MemberVM viewModel;

    public QiupiaoChangeResultErrorHandler(MemberVM viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void onFailed(ErrorInfo info) {
        viewModel.onQiupiaoChangeResultError(info);
    }

}
