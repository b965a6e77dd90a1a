/*
 * Adapts an OnError callback for a BaseScoreVM request. It keeps the view model and the refresh
 * type it was built with, and passes each failure with both to BaseScoreVM.dispatchEventListError.
 */
package com.meltetor.sports.sdty.ui.match.scorelist.vm;

import com.meltetor.sports.common.api.ErrorInfo;
import com.meltetor.sports.common.api.OnError;

public final class BaseScoreErrorHandler implements OnError {
    public final BaseScoreVM scoreVM;
    public final RefreshType refreshType;

    public BaseScoreErrorHandler(BaseScoreVM scoreVM, RefreshType refreshType) {
        this.scoreVM = scoreVM;
        this.refreshType = refreshType;
    }

    @Override

    public final void onFailed(ErrorInfo errorInfo) {
        BaseScoreVM.dispatchEventListError(scoreVM, refreshType, errorInfo);
    }
}
