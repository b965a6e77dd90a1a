/*
 * Forwards the result of a hot-schedule request into the view model's hotScheduleData wrapper:
 * success stores the schedule list, and failure stores the code and message.
 */
package com.meltetor.sports.sdty.ui.home.ui;

import com.meltetor.sports.baselib.api.entity.HotSchedule;
import com.meltetor.sports.common.callback.ApiCallback;

import java.util.List;

class MatchHotVM$1 implements ApiCallback<List<HotSchedule>> {
    MatchHotVM viewModel;

    @Override
    public void onSuccess(List<HotSchedule> hotScheduleData) {
        this.viewModel.hotScheduleData.setSuccess(hotScheduleData);
    }

    @Override
    public void onFailed(int code, String msg) {
        this.viewModel.hotScheduleData.setFailed(code, msg);
    }
}
