package com.meltetor.sports.common.vm;

import com.meltetor.sports.common.api.ErrorInfo;
import com.meltetor.sports.common.api.OnError;

/**
 * Routes an odds request failure to CommonMatchVM.forwardOddsError, which publishes the error code
 * and message on oddsData.
 */
public final class OddsErrorHandler implements OnError {
    public final CommonMatchVM vm;

    public OddsErrorHandler(CommonMatchVM vm) {
        this.vm = vm;
    }

    @Override
    public final void onFailed(ErrorInfo info) {
        CommonMatchVM.forwardOddsError(vm, info);
    }
}
