/*
 * Does the same forwarding as AnchorNewRankVM$1: a contribution-list result goes into
 * viewModel.contributionData as a success or an error. The scope is null, and viewModel has to be
 * set before a callback fires.
 */
package com.meltetor.sports.main.vm;

import com.meltetor.sports.baselib.data.live.data.AnchorContribution;
import com.meltetor.sports.common.callback.ScopeCallback;

import java.util.List;

class AnchorNewRankVM$2 extends ScopeCallback<List<AnchorContribution>> {
    AnchorNewRankVM viewModel;

    protected AnchorNewRankVM$2() {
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
