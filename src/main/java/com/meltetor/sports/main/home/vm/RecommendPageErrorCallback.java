/*
 * Routes a failed recommend page request to its view model, which rolls recommendPage back by one
 * and posts the error on recommendListData.
 */
package com.meltetor.sports.main.home.vm;

import com.meltetor.sports.common.api.ErrorInfo;
import com.meltetor.sports.common.api.OnError;

public final class RecommendPageErrorCallback implements OnError {
    public final BaseAnchorRecommendVM vm;

    public RecommendPageErrorCallback(BaseAnchorRecommendVM vm) {
        this.vm = vm;
    }

    @Override
    public final void onFailed(ErrorInfo info) {
        BaseAnchorRecommendVM.dispatchRecommendPageError(vm, info);
    }
}
