/*
 * A stateless error callback that hands every failure to HotMatchVM.ignoreErrorInfoUnchecked, so
 * one instance can serve any request.
 */
package com.meltetor.sports.sdty.ui.match.scorelist.vm;

import com.meltetor.sports.common.api.ErrorInfo;
import com.meltetor.sports.common.api.OnError;

public final class HotMatchStaticErrorHandlerAlt implements OnError {
    public HotMatchStaticErrorHandlerAlt() {
    }

    @Override

    public final void onFailed(ErrorInfo errorInfo) {
        HotMatchVM.ignoreErrorInfoUnchecked(errorInfo);
    }
}
