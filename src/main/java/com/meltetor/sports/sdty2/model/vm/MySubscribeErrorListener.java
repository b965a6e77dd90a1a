/*
 * Adapts error callbacks for MySubscribeVM. The accept overloads pass raw objects and throwables
 * to ErrorDispatcher. onFailed hands any ErrorInfo it gets, with the stored view model, to
 * MySubscribeVM.handleLoadError.
 */
package com.meltetor.sports.sdty2.model.vm;

import com.meltetor.sports.common.api.ErrorDispatcher;
import com.meltetor.sports.common.api.ErrorInfo;
import com.meltetor.sports.common.api.OnError;

public final class MySubscribeErrorListener implements OnError {
    public final MySubscribeVM viewModel;

    public MySubscribeErrorListener(MySubscribeVM viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void accept(Object obj) throws Exception {
        ErrorDispatcher.acceptAsThrowable(this, obj);
    }

    @Override
    public void accept(Throwable th) throws Exception {
        ErrorDispatcher.notifyError(this, th);
    }

    @Override
    public final void onFailed(ErrorInfo errorInfo) {
        MySubscribeVM.handleLoadError(this.viewModel, errorInfo);
    }
}
