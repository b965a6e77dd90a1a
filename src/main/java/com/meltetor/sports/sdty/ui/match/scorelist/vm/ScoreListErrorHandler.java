/*
 * The error callback for the merged match list request in ScoreListVM.loadMatchList. Each failure
 * goes, with the stored refresh type, through forwardScheduleError and becomes an error state on
 * scheduleData.
 */
package com.meltetor.sports.sdty.ui.match.scorelist.vm;

import com.meltetor.sports.common.api.ErrorInfo;
import com.meltetor.sports.common.api.OnError;

public final class ScoreListErrorHandler implements OnError {
    public final ScoreListVM scoreListVM;
    public final RefreshType refreshType;

    public ScoreListErrorHandler(ScoreListVM scoreListVM, RefreshType refreshType) {
        this.scoreListVM = scoreListVM;
        this.refreshType = refreshType;
    }

    @Override

    public final void onFailed(ErrorInfo errorInfo) {
        ScoreListVM.forwardScheduleError(scoreListVM, refreshType, errorInfo);
    }
}
