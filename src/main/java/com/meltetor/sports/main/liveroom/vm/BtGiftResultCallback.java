/*
 * Wraps the result of a gift-result request in a LiveDataResult and sets it on the owning
 * PCLiveVM's btGiftResult, either as a success carrying the data or as an error carrying a code
 * and message.
 */
package com.meltetor.sports.main.liveroom.vm;

import android.text.TextUtils;

import com.meltetor.sports.baselib.data.live.data.entity.BtResultGiftData;
import com.meltetor.sports.common.callback.ScopeCallback;
import com.meltetor.sports.common.livedata.LiveDataResult;

class BtGiftResultCallback extends ScopeCallback<BtResultGiftData> {
    /**
     * This must be assigned before a response arrives, because both outcomes write through it.
     */
    PCLiveVM viewModel;

    @Override
    public void onSuccess(BtResultGiftData data) {
        if (data == null) {
            // Null data is reported as failure code -1, and onFailed replaces the empty message
            // with the default network-error text.
            onFailed(-1, "");
        } else {
            LiveDataResult<BtResultGiftData> res = new LiveDataResult<>();
            res.setData(data);
            res.setSuccess(true);
            viewModel.btGiftResult.setValue(res);
        }
    }

    @Override
    public void onFailed(int code, String msg) {
        LiveDataResult<BtResultGiftData> res = new LiveDataResult<>();
        msg = TextUtils.isEmpty(msg) ? "网络异常,请稍后再试" : msg;
        res.setError(code, msg);
        viewModel.btGiftResult.setValue(res);
    }

    protected BtGiftResultCallback() {
        super(null);
    }
}
