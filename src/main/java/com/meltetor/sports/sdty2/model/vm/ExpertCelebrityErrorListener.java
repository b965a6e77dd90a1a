/*
 * Adapts error callbacks for ExpertCelebrityVM. The two accept overloads hand raw objects and
 * throwables to ErrorDispatcher. onFailed passes any ErrorInfo it receives, with the view model
 * held at construction, to the static ExpertCelebrityVM.handleError.
 */
package com.meltetor.sports.sdty2.model.vm;

import com.meltetor.sports.common.api.ErrorDispatcher;
import com.meltetor.sports.common.api.ErrorInfo;
import com.meltetor.sports.common.api.OnError;

public final class ExpertCelebrityErrorListener implements OnError {
    public final ExpertCelebrityVM viewModel;

    public ExpertCelebrityErrorListener(ExpertCelebrityVM viewModel) {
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
        ExpertCelebrityVM.handleError(this.viewModel, errorInfo);
    }
}
