/*
 * Error callback for MemberVM.loadQuanRules: keeps the view model that created it and forwards
 * each ErrorInfo to onQuanRulesError, which sets quanRules to its error state.
 */
package com.meltetor.sports.user.ui.member.vm;

import com.meltetor.sports.common.api.ErrorInfo;
import com.meltetor.sports.common.api.OnError;

public final class QuanRulesErrorHandler implements OnError {

    public final MemberVM viewModel;

    public QuanRulesErrorHandler(MemberVM viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void onFailed(ErrorInfo info) {
        viewModel.onQuanRulesError(info);
    }

}
