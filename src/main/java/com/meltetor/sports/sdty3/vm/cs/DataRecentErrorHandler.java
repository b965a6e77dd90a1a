package com.meltetor.sports.sdty3.vm.cs;

import com.meltetor.sports.common.api.ErrorDispatcher;
import com.meltetor.sports.common.api.ErrorInfo;
import com.meltetor.sports.common.api.OnError;

/**
 * Error callback for CsDataRecentVM recent loads. Failures go to dispatchRecentError; both accept
 * overloads hand off to ErrorDispatcher.
 */
public final class DataRecentErrorHandler implements OnError {
    public final CsDataRecentVM vm;

    public DataRecentErrorHandler(CsDataRecentVM vm) {
        this.vm = vm;
    }

    @Override
    public final void onFailed(ErrorInfo info) {
        CsDataRecentVM.dispatchRecentError(this.vm, info);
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
