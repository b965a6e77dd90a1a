/*
 * Callback for one match-item request that sets the loaded match, or the error code and message,
 * on the view model's matchDetailLive.
 */
package com.meltetor.sports.sdty.ui.detail.vm;

import com.meltetor.sports.common.callback.ScopeCallback;
import com.meltetor.sports.sdty.data.MatchItemBean;

class MatchDetailVM$1 extends ScopeCallback<MatchItemBean> {
    /**
     * Kept so both callbacks can reach the package-private matchDetailLive.
     */
    MatchDetailVM vm;

    @Override
    public void onSuccess(MatchItemBean result) {
        vm.matchDetailLive.setData(result);
    }

    @Override
    public void onFailed(int errorCode, String errorMessage) {
        vm.matchDetailLive.setError(errorCode, errorMessage);
    }

    protected MatchDetailVM$1(MatchDetailVM vm) {
        // The view model is also the scope the request ends with.
        super(vm);
        this.vm = vm;
    }
}
