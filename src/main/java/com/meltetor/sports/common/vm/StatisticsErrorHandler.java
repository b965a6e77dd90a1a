package com.meltetor.sports.common.vm;

import com.meltetor.sports.common.api.ErrorInfo;
import com.meltetor.sports.common.api.OnError;

/**
 * Routes a statistics request failure to CommonMatchVM.forwardStatisticsError, which publishes the
 * error code and message on statisticsData.
 */
public final class StatisticsErrorHandler implements OnError {
    public final CommonMatchVM vm;

    public StatisticsErrorHandler(CommonMatchVM vm) {
        this.vm = vm;
    }

    @Override
    public final void onFailed(ErrorInfo info) {
        CommonMatchVM.forwardStatisticsError(vm, info);
    }
}
