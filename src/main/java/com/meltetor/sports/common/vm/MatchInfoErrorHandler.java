package com.meltetor.sports.common.vm;

import com.meltetor.sports.common.api.ErrorInfo;
import com.meltetor.sports.common.api.OnError;

/**
 * Posts match info failures to matchInfo on the held view model, with whether it was a timed refresh.
 */
public final class MatchInfoErrorHandler implements OnError {
    public final CommonMatchVM vm;
    public final boolean isRefresh;

    public MatchInfoErrorHandler(CommonMatchVM vm, boolean isRefresh) {
        this.vm = vm;
        this.isRefresh = isRefresh;
    }

    @Override
    public final void onFailed(ErrorInfo info) {
        CommonMatchVM.forwardMatchInfoError(vm, isRefresh, info);
    }
}
