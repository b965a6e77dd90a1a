/*
 * Forwards a contribution-list result into viewModel.contributionData as a success or an error. It
 * is built with a null scope, and viewModel must be assigned before either callback runs.
 */
package com.meltetor.sports.main.vm;

import com.meltetor.sports.baselib.data.live.data.AnchorContribution;
import com.meltetor.sports.common.callback.ScopeCallback;

import java.util.List;

class AnchorNewRankVM$1 extends ScopeCallback<List<AnchorContribution>> {
    AnchorNewRankVM viewModel;

    protected AnchorNewRankVM$1() {
        super(null);
    }

    @Override
    public void onFailed(int code, String msg) {
        this.viewModel.contributionData.setError(code, msg);
    }

    @Override
    public void onSuccess(List<AnchorContribution> anchorContributions) {
        this.viewModel.contributionData.setSuccess( anchorContributions);
    }
}
