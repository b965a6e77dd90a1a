/*
 * Wraps the result of a BtInfo list request in a LiveDataResult and sets it on the owning
 * PCLiveVM's btInfoList, as a success with the list or as an error with a code and message.
 */
package com.meltetor.sports.main.liveroom.vm;

import android.text.TextUtils;

import com.meltetor.sports.baselib.data.live.data.entity.BtInfo;
import com.meltetor.sports.common.callback.ScopeCallback;
import com.meltetor.sports.common.livedata.LiveDataResult;

import java.util.List;

class BtInfoListCallback extends ScopeCallback<List<BtInfo>> {

    /**
     * This must be set before either callback runs, since both write to its btInfoList.
     */
    PCLiveVM viewModel;
    @Override
    public void onFailed(int code, String errMsg) {
        errMsg = TextUtils.isEmpty(errMsg) ? "网络异常,请稍后再试" : errMsg;
        LiveDataResult<List<BtInfo>> res = new LiveDataResult<>();
        res.setError(code,errMsg);
        viewModel.btInfoList.setValue(res);
    }

    @Override
    public void onSuccess(List<BtInfo> data) {
        if (data == null) {
            // Only a null list becomes failure code -1; an empty list still counts as a success.
            onFailed(-1, "");
        } else {
            LiveDataResult<List<BtInfo>> res = new LiveDataResult<>();
            res.setData(data);
            res.setSuccess(true);
            viewModel.btInfoList.setValue(res);
        }


    }

    protected BtInfoListCallback() {
        super(null);
    }
}
