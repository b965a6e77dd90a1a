/*
 * Forwards the result of a match-score request into the view model's hotMatchScores wrapper,
 * storing the score list on success or the code and message on failure.
 */
package com.meltetor.sports.sdty.ui.home.ui;

import com.meltetor.sports.common.callback.ApiCallback;
import com.meltetor.sports.sdty.data.HotMatchScoreBean;

import java.util.List;

class MatchHotVM$2 implements ApiCallback<List<HotMatchScoreBean>> {
    MatchHotVM viewModel;

    @Override
    public void onSuccess(List<HotMatchScoreBean> data) {
        this.viewModel.hotMatchScores.setSuccess(data);
    }

    @Override
    public void onFailed(int code, String msg) {
        this.viewModel.hotMatchScores.setFailed(code, msg);
    }
}
