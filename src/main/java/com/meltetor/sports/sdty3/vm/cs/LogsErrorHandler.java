/*
 * Receives failures from CsMatchDetailVM.loadLogs and routes them back through handleLogsError,
 * which sets the error on logs. Both accept overloads pass the raw value or throwable, with this
 * handler, to ErrorDispatcher.
 */
package com.meltetor.sports.sdty3.vm.cs;

import com.meltetor.sports.common.api.ErrorDispatcher;
import com.meltetor.sports.common.api.ErrorInfo;
import com.meltetor.sports.common.api.OnError;

public final class LogsErrorHandler implements OnError {
    public final CsMatchDetailVM vm;

    public LogsErrorHandler(CsMatchDetailVM vm) {
        this.vm = vm;
    }

    @Override
    public final void onFailed(ErrorInfo info) {
        CsMatchDetailVM.handleLogsError(this.vm, info);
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
