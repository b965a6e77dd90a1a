/*
 * Reports a cancelled follow into vm.followResult of the combined search view model: empty data on
 * success, otherwise the error code with the message, or a default text when that message is
 * empty.
 */
package com.meltetor.sports.main.search.vm;

import android.text.TextUtils;

import com.meltetor.sports.common.callback.ScopeCallback;

class ComplexCancelFollowCallback extends ScopeCallback {
    LiveSearchResultComplexVM vm;

    @Override
    public void onFailed(int code, String message) {
        vm.followResult.setError(code, TextUtils.isEmpty(message) ? "取消关注失败" : message);
    }

    @Override
    public void onSuccess(Object o) {
        vm.followResult.setData("");
    }

    protected ComplexCancelFollowCallback() {
        super(null);
    }
}
