/*
 * Publishes the first entry of a received banner list into the chat model's bannerData. A null or
 * empty list, or a null first entry, posts nothing, and failures are ignored.
 */
package com.meltetor.sports.sdty.ui.detail.vm;

import com.meltetor.sports.baselib.data.live.CommonBannerInfo;
import com.meltetor.sports.common.callback.ScopeCallback;

import java.util.List;

class BannerCallback extends ScopeCallback<List<CommonBannerInfo>> {

    MatchLiveChatVM viewModel;


    protected BannerCallback() {
        super(null);
    }

    @Override
    public void onSuccess(List<CommonBannerInfo> bean) {
        if (bean != null && !bean.isEmpty()) {
            //取第一个进行显示
            CommonBannerInfo cbr = bean.get(0);
            if (cbr != null) {
                viewModel.bannerData.success(cbr);
            }
        }
    }

    @Override
    public void onFailed(int errcode, String errmsg) {

    }
}
