/*
 * Error callback for DotaDetailVM.loadPlayerPositions. onFailed routes the ErrorInfo through
 * DotaDetailVM.handlePlayerPositionsError, which ends in setError on playerPositions. Both accept
 * overloads hand this handler and their argument to ErrorDispatcher.
 */
package com.meltetor.sports.sdty3.vm.dota;

import com.meltetor.sports.common.api.ErrorInfo;
import com.meltetor.sports.common.api.OnError;
import com.meltetor.sports.common.api.ErrorDispatcher;

public final class PlayerPositionsErrorHandler implements OnError {
    public final DotaDetailVM detailVM;

    public PlayerPositionsErrorHandler(DotaDetailVM detailVM) {
        this.detailVM = detailVM;
    }

    @Override
    public final void onFailed(ErrorInfo errorInfo) {
        DotaDetailVM.handlePlayerPositionsError(this.detailVM, errorInfo);
    }

    @Override
    public void accept(Object any) throws Exception {
        ErrorDispatcher.acceptAsThrowable(this, any);
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        ErrorDispatcher.notifyError(this, throwable);
    }
}
