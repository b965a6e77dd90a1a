/*
 * ApiCallback for a WRDetail request that writes into outerVM's wrDetailData: the data on success,
 * or the error code and message on failure.
 */
package com.meltetor.sports.user.ui.tk;

import com.meltetor.sports.common.callback.ApiCallback;
import com.meltetor.sports.user.data.WRDetail;

class BallTkBuyVM$1 implements ApiCallback<WRDetail> {
    BallTkBuyVM outerVM;
    @Override
    public void onSuccess( WRDetail wrDetail) {
        outerVM.wrDetailData.setData(wrDetail);
    }

    @Override
    public void onFailed(int errorCode, String message) {
        outerVM.wrDetailData.setError(errorCode,message);
    }
}
