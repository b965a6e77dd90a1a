/*
 * A stateless error callback that hands every failure to HotMatchVM.ignoreErrorTimerUnchecked, so
 * one instance can serve any request.
 */
package com.meltetor.sports.sdty.ui.match.scorelist.vm;

import com.meltetor.sports.common.api.ErrorInfo;
import com.meltetor.sports.common.api.OnError;

public final class HotMatchStaticErrorHandler implements OnError {
    public HotMatchStaticErrorHandler() {
    }

    @Override

    public final void onFailed(ErrorInfo errorInfo) {
        HotMatchVM.ignoreErrorTimerUnchecked(errorInfo);
    }
}
