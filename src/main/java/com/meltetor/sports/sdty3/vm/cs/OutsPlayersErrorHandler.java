/*
 * Receives failures from the loadMatchDetail chain and routes them back through
 * handleOutsPlayersError, which sets the error on outsPlayers. Both accept overloads pass the raw
 * value or throwable, with this handler, to ErrorDispatcher.
 */
package com.meltetor.sports.sdty3.vm.cs;

import com.meltetor.sports.common.api.ErrorDispatcher;
import com.meltetor.sports.common.api.ErrorInfo;
import com.meltetor.sports.common.api.OnError;

public final class OutsPlayersErrorHandler implements OnError {
    public final CsMatchDetailVM vm;

    public OutsPlayersErrorHandler(CsMatchDetailVM vm) {
        this.vm = vm;
    }

    @Override
    public final void onFailed(ErrorInfo info) {
        CsMatchDetailVM.handleOutsPlayersError(this.vm, info);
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
