/*
 * Turns a balance response into a LiveDataResult on viewModel.secondBalance, so this balance can
 * be tracked apart from the main balance.
 */
package com.meltetor.sports.main.liveroom.vm;

import android.text.TextUtils;

import com.meltetor.sports.baselib.data.live.data.entity.BtBalance;
import com.meltetor.sports.common.callback.ScopeCallback;
import com.meltetor.sports.common.livedata.LiveDataResult;

class SecondBalanceCallback extends ScopeCallback<BtBalance> {
    @Override
    public void onSuccess(BtBalance data) {
        if (data == null) {
            // Null data counts as a failure with code -1; the empty message makes onFailed use its
            // default text.
            onFailed(-1, "");
            return;
        }
        LiveDataResult<BtBalance> result = new LiveDataResult<>();
        result.setData(data);
        result.setSuccess(true);
        viewModel.secondBalance.setValue(result);
    }

    @Override
    public void onFailed(int code, String message) {
        LiveDataResult<BtBalance> result = new LiveDataResult<>();
        result.setError(code, TextUtils.isEmpty(message) ? "网络异常,请稍后再试" : message);
        viewModel.secondBalance.setValue(result);
    }

    /**
     * Has to be assigned before the response arrives, since both paths write secondBalance through
     * it.
     */
    LiveBtVM viewModel;

    protected SecondBalanceCallback() {
        super(null);
    }
}
