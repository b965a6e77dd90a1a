/*
 * Routes a failed reloadAll request to its view model, which posts the error code and message on
 * focusBeanData through dispatchFocusBeanError.
 */
package com.meltetor.sports.main.home.vm;

import com.meltetor.sports.common.api.ErrorInfo;
import com.meltetor.sports.common.api.OnError;

public final class FocusBeanErrorCallback implements OnError {
    public final BaseAnchorRecommendVM vm;

    public FocusBeanErrorCallback(BaseAnchorRecommendVM vm) {
        this.vm = vm;
    }

    @Override
    public final void onFailed(ErrorInfo info) {
        BaseAnchorRecommendVM.dispatchFocusBeanError(vm, info);
    }
}
