/*
 * Error callback for MemberVM.loadQuanYi: keeps the view model that created it and passes each
 * ErrorInfo to onQuanYiError, which sets quanYi to its error state.
 */
package com.meltetor.sports.user.ui.member.vm;

import com.meltetor.sports.common.api.ErrorInfo;
import com.meltetor.sports.common.api.OnError;

public final class QuanYiErrorHandler implements OnError {

    public final MemberVM viewModel;

    public QuanYiErrorHandler(MemberVM viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void onFailed(ErrorInfo info) {
        viewModel.onQuanYiError(info);
    }

}
