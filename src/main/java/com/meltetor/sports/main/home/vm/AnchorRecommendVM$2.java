/*
 * Handles the random-anchor response for AnchorRecommendVM. A non-null result for a logged-in user
 * is handed to checkLoginGift, which decides whether to publish it; otherwise the result goes
 * straight to randomResult as a success. A null result becomes onFailed(-1, ""), and an empty
 * failure message is replaced by a default network-error text.
 */
package com.meltetor.sports.main.home.vm;

import android.text.TextUtils;

import com.meltetor.sports.anchor.RandomAnchorInfo;
import com.meltetor.sports.common.callback.ScopeCallback;
import com.meltetor.sports.common.livedata.LiveDataResult;

class AnchorRecommendVM$2 extends ScopeCallback<RandomAnchorInfo> {
    /**
     * Set by loadRandomAnchor right after construction; both callbacks rely on it.
     */
    AnchorRecommendVM viewModel;

    protected AnchorRecommendVM$2() {
        super(null);
    }

    @Override
    public void onSuccess(RandomAnchorInfo randomAnchorInfo) {
        if (randomAnchorInfo != null) {
            if (this.viewModel.isLoggedIn()) {
                this.viewModel.checkLoginGift(randomAnchorInfo);
                return;
            }
            LiveDataResult<RandomAnchorInfo> liveDataResult = new LiveDataResult<>();
            liveDataResult.setSuccess(randomAnchorInfo);
            this.viewModel.randomResult.setValue(liveDataResult);
            return;
        }
        onFailed(-1, "");
    }

    @Override
    public void onFailed(int i, String str) {
        LiveDataResult<RandomAnchorInfo> liveDataResult = new LiveDataResult<>();
        if (TextUtils.isEmpty(str)) {
            str = "网络异常,请稍后再试";
        }
        liveDataResult.setError(i, str);
        this.viewModel.randomResult.setValue(liveDataResult);
    }
}
