/*
 * Error callback that holds a DotaDataRecentVM. onFailed passes the ErrorInfo to
 * DotaDataRecentVM.handleRecentDataError for that view model. Both accept overloads hand this
 * callback and their argument to ErrorDispatcher, as the other handlers here do.
 */
package com.meltetor.sports.sdty3.vm.dota;

import com.meltetor.sports.common.api.ErrorInfo;
import com.meltetor.sports.common.api.OnError;
import com.meltetor.sports.common.api.ErrorDispatcher;

public final class RecentDataErrorCallback implements OnError {
    public final DotaDataRecentVM recentVM;

    public RecentDataErrorCallback(DotaDataRecentVM recentVM) {
        this.recentVM = recentVM;
    }

    @Override
    public final void onFailed(ErrorInfo errorInfo) {
        DotaDataRecentVM.handleRecentDataError(this.recentVM, errorInfo);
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
