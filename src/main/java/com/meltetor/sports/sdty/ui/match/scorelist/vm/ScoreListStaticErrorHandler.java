/*
 * A stateless error callback used by ScoreListVM.loadExtends. It routes failures to
 * forwardIgnoredError, whose target has an empty body, so the failure is dropped.
 */
package com.meltetor.sports.sdty.ui.match.scorelist.vm;

import com.meltetor.sports.common.api.ErrorInfo;
import com.meltetor.sports.common.api.OnError;

public final class ScoreListStaticErrorHandler implements OnError {
    public ScoreListStaticErrorHandler() {
    }

    @Override

    public final void onFailed(ErrorInfo errorInfo) {
        ScoreListVM.forwardIgnoredError(errorInfo);
    }
}
