package com.meltetor.sports.sdty3.vm.cs;

import com.meltetor.sports.common.api.ErrorDispatcher;
import com.meltetor.sports.common.api.ErrorInfo;
import com.meltetor.sports.common.api.OnError;

/**
 * Error callback for CsDataHistoryVM history loads. Failures go to dispatchHistoryError; both accept
 * overloads hand off to ErrorDispatcher.
 */
public final class DataHistoryErrorHandler implements OnError {
    public final CsDataHistoryVM vm;

    public DataHistoryErrorHandler(CsDataHistoryVM vm) {
        this.vm = vm;
    }

    @Override
    public final void onFailed(ErrorInfo info) {
        CsDataHistoryVM.dispatchHistoryError(this.vm, info);
    }

    @Override
    public void accept(Object o) throws Exception {
        ErrorDispatcher.forward(this, o);
    }

    @Override
    public void accept(Throwable e) throws Exception {
        ErrorDispatcher.dispatch(this, e);
    }
}
