/*
 * The error callback for ScoreListVM.loadOds. Each failure, tagged with the refresh type captured
 * at construction, goes through forwardOdsError and reportOdsError and becomes an error state on
 * oddsData.
 */
package com.meltetor.sports.sdty.ui.match.scorelist.vm;

import com.meltetor.sports.common.api.ErrorInfo;
import com.meltetor.sports.common.api.OnError;

public final class ScoreListOdsErrorHandler implements OnError {
    public final ScoreListVM scoreListVM;
    public final RefreshType refreshType;

    public ScoreListOdsErrorHandler(ScoreListVM scoreListVM, RefreshType refreshType) {
        this.scoreListVM = scoreListVM;
        this.refreshType = refreshType;
    }

    @Override

    public final void onFailed(ErrorInfo errorInfo) {
        ScoreListVM.forwardOdsError(scoreListVM, refreshType, errorInfo);
    }
}
