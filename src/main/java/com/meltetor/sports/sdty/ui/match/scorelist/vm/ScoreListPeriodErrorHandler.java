/*
 * The error callback for ScoreListVM.loadPeriodAndStats. Each failure, tagged with the refresh
 * type captured at construction, goes through forwardPeriodError and reportPeriodError and becomes
 * an error state on periodAndStatsData.
 */
package com.meltetor.sports.sdty.ui.match.scorelist.vm;

import com.meltetor.sports.common.api.ErrorInfo;
import com.meltetor.sports.common.api.OnError;

public final class ScoreListPeriodErrorHandler implements OnError {
    public final ScoreListVM scoreListVM;
    public final RefreshType refreshType;

    public ScoreListPeriodErrorHandler(ScoreListVM scoreListVM, RefreshType refreshType) {
        this.scoreListVM = scoreListVM;
        this.refreshType = refreshType;
    }

    @Override

    public final void onFailed(ErrorInfo errorInfo) {
        ScoreListVM.forwardPeriodError(scoreListVM, refreshType, errorInfo);
    }
}
