package com.meltetor.sports.common.vm;

import com.meltetor.sports.common.api.ErrorInfo;
import com.meltetor.sports.common.api.OnError;

/**
 * Posts gameIndex failures to gameIndex on the held view model.
 */
public final class GameIndexErrorHandler implements OnError {
    public final CommonMatchVM vm;

    public GameIndexErrorHandler(CommonMatchVM vm) {
        this.vm = vm;
    }

    @Override
    public final void onFailed(ErrorInfo info) {
        CommonMatchVM.forwardGameIndexError(vm, info);
    }
}
