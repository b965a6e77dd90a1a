package com.meltetor.sports.common.vm;

import com.meltetor.sports.common.api.ErrorInfo;
import com.meltetor.sports.common.api.OnError;

/**
 * Logs a failed app-start report through CommonVM.
 */
public final class CommitAppStartErrorHandler implements OnError {

    @Override
    public final void onFailed(ErrorInfo info) {
        CommonVM.forwardAppStartError(info);
    }
}
