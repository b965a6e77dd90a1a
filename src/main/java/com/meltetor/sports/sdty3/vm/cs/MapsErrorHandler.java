/*
 * Receives failures from CsMatchDetailVM.loadMaps and routes them back through handleMapsError,
 * which sets the error on maps. Both accept overloads pass the raw value or throwable, with this
 * handler, to ErrorDispatcher.
 */
package com.meltetor.sports.sdty3.vm.cs;

import com.meltetor.sports.common.api.ErrorDispatcher;
import com.meltetor.sports.common.api.ErrorInfo;
import com.meltetor.sports.common.api.OnError;

public final class MapsErrorHandler implements OnError {
    public final CsMatchDetailVM vm;

    public MapsErrorHandler(CsMatchDetailVM vm) {
        this.vm = vm;
    }

    @Override
    public final void onFailed(ErrorInfo info) {
        CsMatchDetailVM.handleMapsError(this.vm, info);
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
