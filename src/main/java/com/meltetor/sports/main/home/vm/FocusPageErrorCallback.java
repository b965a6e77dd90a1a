/*
 * Routes a failed focus page request to its view model, which rolls focusPage back by one and
 * posts the error on focusListData.
 */
package com.meltetor.sports.main.home.vm;

import com.meltetor.sports.common.api.ErrorInfo;
import com.meltetor.sports.common.api.OnError;

public final class FocusPageErrorCallback implements OnError {
    public final BaseAnchorRecommendVM vm;

    public FocusPageErrorCallback(BaseAnchorRecommendVM vm) {
        this.vm = vm;
    }

    @Override
    public final void onFailed(ErrorInfo info) {
        BaseAnchorRecommendVM.dispatchFocusPageError(vm, info);
    }
}
