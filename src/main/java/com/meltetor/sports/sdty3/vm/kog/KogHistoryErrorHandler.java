/*
 * Error callback for the history request in KogDetailVM: each failure is passed to
 * postHistoryError, which sets the error on historyData.
 */
package com.meltetor.sports.sdty3.vm.kog;

import com.meltetor.sports.common.api.ErrorInfo;
import com.meltetor.sports.common.api.OnError;

public final class KogHistoryErrorHandler implements OnError {
    public final KogDetailVM viewModel;

    public KogHistoryErrorHandler(KogDetailVM viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void onFailed(ErrorInfo error) {
        viewModel.postHistoryError(error);
    }
}
