package com.meltetor.sports.common.vm;

import com.meltetor.sports.common.api.ErrorInfo;
import com.meltetor.sports.common.api.OnError;

/**
 * Posts survey failures to survey on the held view model.
 */
public final class SurveyErrorHandler implements OnError {
    public final CommonMatchVM vm;

    public SurveyErrorHandler(CommonMatchVM vm) {
        this.vm = vm;
    }

    @Override
    public final void onFailed(ErrorInfo info) {
        CommonMatchVM.forwardSurveyError(vm, info);
    }
}
