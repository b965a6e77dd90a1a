/*
 * Error callback for MemberVM.loadQiupiaoChangeQuanYi: keeps the view model that created it and
 * forwards each ErrorInfo to onQiupiaoChangeQuanYiError, setting qiupiaoChangeQuanYi's error
 * state.
 */
package com.meltetor.sports.user.ui.member.vm;

import com.meltetor.sports.common.api.ErrorInfo;
import com.meltetor.sports.common.api.OnError;

public final class QiupiaoChangeQuanYiErrorHandler implements OnError {

    public final MemberVM viewModel;

    public QiupiaoChangeQuanYiErrorHandler(MemberVM viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void onFailed(ErrorInfo info) {
        viewModel.onQiupiaoChangeQuanYiError(info);
    }

}
