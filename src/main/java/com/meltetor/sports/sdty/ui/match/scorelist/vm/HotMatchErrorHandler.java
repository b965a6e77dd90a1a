/*
 * Adapts an OnError callback for a HotMatchVM request. It keeps the view model and the refresh
 * type, and passes each failure with both to HotMatchVM.postErrorInfoUnchecked.
 */
package com.meltetor.sports.sdty.ui.match.scorelist.vm;

import com.meltetor.sports.common.api.ErrorInfo;
import com.meltetor.sports.common.api.OnError;

public final class HotMatchErrorHandler implements OnError {
    public final HotMatchVM hotMatchVM;
    public final RefreshType refreshType;

    public HotMatchErrorHandler(HotMatchVM hotMatchVM, RefreshType refreshType) {
        this.hotMatchVM = hotMatchVM;
        this.refreshType = refreshType;
    }

    @Override

    public final void onFailed(ErrorInfo errorInfo) {
        HotMatchVM.postErrorInfoUnchecked(hotMatchVM, refreshType, errorInfo);
    }
}
