/*
 * A stateless error callback used by ScoreListVM.loadStaticInfo. It routes failures to
 * forwardStaticInfoError, whose target has an empty body, so the failure is dropped.
 */
package com.meltetor.sports.sdty.ui.match.scorelist.vm;

import com.meltetor.sports.common.api.ErrorInfo;
import com.meltetor.sports.common.api.OnError;

public final class ScoreListStaticInfoErrorHandler implements OnError {
    public ScoreListStaticInfoErrorHandler() {
    }

    @Override

    public final void onFailed(ErrorInfo errorInfo) {
        ScoreListVM.forwardStaticInfoError(errorInfo);
    }
}
