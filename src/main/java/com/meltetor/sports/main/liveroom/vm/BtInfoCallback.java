/*
 * Turns the info-list response into a LiveDataResult on viewModel.btInfos, with the list on
 * success or the code and a message on failure.
 */
package com.meltetor.sports.main.liveroom.vm;

import android.text.TextUtils;

import com.meltetor.sports.baselib.data.live.data.entity.BtInfo;
import com.meltetor.sports.common.callback.ScopeCallback;
import com.meltetor.sports.common.livedata.LiveDataResult;

import java.util.List;

class BtInfoCallback extends ScopeCallback<List<BtInfo>> {
    @Override
    public void onFailed(int code, String message) {
        LiveDataResult<List<BtInfo>> result = new LiveDataResult<>();
        result.setError(code, TextUtils.isEmpty(message) ? "网络异常,请稍后再试" : message);
        viewModel.btInfos.setValue(result);
    }

    @Override
    public void onSuccess(List<BtInfo> data) {
        if (data == null) {
            // A null list counts as a failure with code -1, and the empty message brings in the
            // default text.
            onFailed(-1, "");
            return;
        }
        LiveDataResult<List<BtInfo>> result = new LiveDataResult<>();
        result.setData(data);
        result.setSuccess(true);
        viewModel.btInfos.setValue(result);
    }

    /**
     * Both paths write through this field, so it has to be set before the request completes, or
     * the callback throws.
     */
    LiveBtVM viewModel;

    protected BtInfoCallback() {
        super(null);
    }
}
