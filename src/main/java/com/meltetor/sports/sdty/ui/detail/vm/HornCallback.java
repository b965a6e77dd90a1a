/*
 * Posts a received horn list to the chat model's hornList and sets hornLoaded to true. A null list
 * changes nothing, and a failure resets hornLoaded to false without touching the list.
 */
package com.meltetor.sports.sdty.ui.detail.vm;

import com.meltetor.sports.baselib.data.live.HornBean;
import com.meltetor.sports.common.callback.ScopeCallback;

import java.util.List;

class HornCallback extends ScopeCallback<List<HornBean>> {

    MatchLiveChatVM viewModel;


    protected HornCallback() {
        super(null);
    }

    @Override
    public void onSuccess(List<HornBean> bean) {
        if (bean != null) {
            viewModel.hornList.setValue(bean);
            viewModel.hornLoaded = true;
        }
    }

    @Override
    public void onFailed(int errcode, String errmsg) {
        viewModel.hornLoaded = false;
    }
}
