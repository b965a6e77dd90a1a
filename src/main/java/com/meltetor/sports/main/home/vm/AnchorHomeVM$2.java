/*
 * Handles the network result of an anchor home request and writes it into the view model's
 * anchorResult as a LiveDataResult. Both paths first clear the view model's loading flag. A null
 * anchor is treated as a failure with code -1, and an empty failure message is replaced by a
 * default network-error text.
 */
package com.meltetor.sports.main.home.vm;

import android.text.TextUtils;

import com.scorenet.sncomponent.loglib.Logan;
import com.meltetor.sports.baselib.data.live.data.entity.Anchor;
import com.meltetor.sports.common.callback.ScopeCallback;
import com.meltetor.sports.common.livedata.LiveDataResult;

class AnchorHomeVM$2 extends ScopeCallback<Anchor> {
    /**
     * Both callbacks dereference this, so whoever creates the callback must assign it before the
     * request completes.
     */
    AnchorHomeVM viewModel;

    protected AnchorHomeVM$2() {
        super(null);
    }

    @Override
    public void onSuccess(Anchor anchor) {
        this.viewModel.loading = false;
        if (anchor != null) {
            Logan.log("0xpre", "主播首页从网络获取成功");
            LiveDataResult<Anchor> liveDataResult = new LiveDataResult<>();
            liveDataResult.setSuccess(anchor);
            this.viewModel.anchorResult.setValue(liveDataResult);
            return;
        }
        onFailed(-1, "");
    }

    @Override
    public void onFailed(int i, String str) {
        this.viewModel.loading = false;
        Logan.log("0xpre", "主播首页从网络获取失败");
        LiveDataResult<Anchor> liveDataResult = new LiveDataResult<>();
        if (TextUtils.isEmpty(str)) {
            str = "网络异常,请稍后再试";
        }
        liveDataResult.setError(i, str);
        this.viewModel.anchorResult.setValue(liveDataResult);
    }
}
