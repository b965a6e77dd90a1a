package com.meltetor.sports.common.vm;

import com.meltetor.sports.common.api.ErrorInfo;
import com.meltetor.sports.common.api.OnError;

/**
 * Posts chartData failures to chartData on the held view model.
 */
public final class ChartErrorHandler implements OnError {
    public final CommonMatchVM vm;

    public ChartErrorHandler(CommonMatchVM vm) {
        this.vm = vm;
    }

    @Override
    public final void onFailed(ErrorInfo info) {
        CommonMatchVM.forwardChartError(vm, info);
    }
}
