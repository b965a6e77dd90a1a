package com.meltetor.sports.common.vm;

import com.meltetor.sports.common.api.ErrorInfo;
import com.meltetor.sports.common.api.OnError;

/**
 * Posts voteData failures to voteData on the held view model.
 */
public final class VoteErrorHandler implements OnError {
    public final CommonMatchVM vm;

    public VoteErrorHandler(CommonMatchVM vm) {
        this.vm = vm;
    }

    @Override
    public final void onFailed(ErrorInfo info) {
        CommonMatchVM.forwardVoteError(vm, info);
    }
}
