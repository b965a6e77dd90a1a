/*
 * Publishes the props from a BarrageList response to the chat model's propList and always posts a
 * list. It posts an empty list when the response or its props are null or the request fails.
 * propsLoaded becomes true only for a non-null response and false on failure.
 */
package com.meltetor.sports.sdty.ui.detail.vm;

import com.meltetor.sports.baselib.data.match.BarrageList;
import com.meltetor.sports.baselib.data.match.LivePackData;
import com.meltetor.sports.common.callback.ScopeCallback;

import java.util.ArrayList;
import java.util.List;

class PropsCallback extends ScopeCallback<BarrageList> {

    MatchLiveChatVM viewModel;

    protected PropsCallback() {
        super(null);
    }

    @Override
    public void onSuccess(BarrageList bean) {
        if (bean != null) {
            viewModel.propsLoaded = true;
            List<LivePackData> data = bean.getProps();
            if (data != null) {
                viewModel.propList.setValue(data);
            } else {
                viewModel.propList.setValue(new ArrayList<>());
            }
        } else {
            viewModel.propList.setValue(new ArrayList<>());
        }
    }

    @Override
    public void onFailed(int errcode, String errmsg) {
        viewModel.propsLoaded = false;
        viewModel.propList.setValue(new ArrayList<>());
    }
}
