package com.meltetor.sports.common.vm;

import com.meltetor.sports.common.api.ErrorInfo;
import com.meltetor.sports.common.api.OnError;

/**
 * Routes a mark-as-read failure to CommonMatchVM.forwardReadStatusError, which publishes the error
 * code and message on readStatus.
 */
public final class ReadStatusErrorHandler implements OnError {
    public final CommonMatchVM vm;

    public ReadStatusErrorHandler(CommonMatchVM vm) {
        this.vm = vm;
    }

    @Override
    public final void onFailed(ErrorInfo info) {
        CommonMatchVM.forwardReadStatusError(vm, info);
    }
}
