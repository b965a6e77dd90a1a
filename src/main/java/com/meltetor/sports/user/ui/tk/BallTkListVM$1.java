/*
 * Turns a wallet flow page reply into a LiveDataResult on outerVM.walletFlowData and advances
 * outerVM's paging state.
 */
package com.meltetor.sports.user.ui.tk;

import android.text.TextUtils;

import com.meltetor.sports.common.callback.ApiCallback;
import com.meltetor.sports.common.livedata.LiveDataResult;
import com.meltetor.sports.user.data.WRDetail;
import com.meltetor.sports.user.data.WalFlowV1;

import java.util.List;

class BallTkListVM$1 implements ApiCallback<WalFlowV1> {
    BallTkListVM outerVM;
    @Override
    public void onSuccess( WalFlowV1 flow) {
        LiveDataResult<List<WRDetail>> result = new LiveDataResult<>();

        // No rows: during a refresh the result is marked empty with code 100. An empty later page
        // becomes error 101 with a no-data message.
        if (flow == null || flow.getList() == null || flow.getList().isEmpty()) {
            result.setEmpty(true);
            if (outerVM.refreshing) {
                result.setCode(100);
            } else {
                result.setError(101, "暂无数据");
            }
        } else {
            // hasMore compares the page just loaded with the total before pageIndex moves on. Page
            // 1 of 3 gives true and pageIndex becomes 2; page 3 of 3 gives false and pageIndex
            // becomes 4.
            outerVM.hasMore = outerVM.pageIndex < flow.getTotalPage();
            outerVM.pageIndex++;
            result.setData(flow.getList());
            if (outerVM.refreshing) {
                result.setCode(100);
            }
        }

        // setValue must run on the main thread and notifies active observers before it returns.
        // Because refreshing is cleared only afterwards, observers still see it as true.
        outerVM.walletFlowData.setValue(result);
        outerVM.refreshing = false;
    }

    @Override
    public void onFailed(int errorCode, String message) {
        LiveDataResult<List<WRDetail>> result = new LiveDataResult<>();
        // Every failure ends a refresh, and a missing message becomes a generic network-error
        // text.
        result.setError(errorCode, TextUtils.isEmpty(message) ? "网络异常" : message);
        outerVM.walletFlowData.setValue(result);
        outerVM.refreshing = false;
    }
}
