/*
 * Error callback that holds a DotaDataHistoryVM. onFailed passes the ErrorInfo to
 * DotaDataHistoryVM.handleHistoryDataError for that view model. Both accept overloads hand this
 * callback and their argument to ErrorDispatcher, the same pattern as the detail handlers here.
 */
package com.meltetor.sports.sdty3.vm.dota;

import com.meltetor.sports.common.api.ErrorInfo;
import com.meltetor.sports.common.api.OnError;
import com.meltetor.sports.common.api.ErrorDispatcher;

public final class HistoryDataErrorCallback implements OnError {
    public final DotaDataHistoryVM historyVM;

    public HistoryDataErrorCallback(DotaDataHistoryVM historyVM) {
        this.historyVM = historyVM;
    }

    @Override
    public final void onFailed(ErrorInfo errorInfo) {
        DotaDataHistoryVM.handleHistoryDataError(this.historyVM, errorInfo);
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
