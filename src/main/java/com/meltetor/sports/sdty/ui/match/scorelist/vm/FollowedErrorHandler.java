/*
 * Adapts an OnError callback for a FollowedVM request. It stores the view model and the refresh
 * type, and hands each failure with both to FollowedVM.forwardError.
 */
package com.meltetor.sports.sdty.ui.match.scorelist.vm;

import com.meltetor.sports.common.api.ErrorInfo;
import com.meltetor.sports.common.api.OnError;

public final class FollowedErrorHandler implements OnError {
    public final FollowedVM followedVM;
    public final RefreshType refreshType;

    public FollowedErrorHandler(FollowedVM followedVM, RefreshType refreshType) {
        this.followedVM = followedVM;
        this.refreshType = refreshType;
    }

    @Override

    public final void onFailed(ErrorInfo errorInfo) {
        FollowedVM.forwardError(followedVM, refreshType, errorInfo);
    }
}
