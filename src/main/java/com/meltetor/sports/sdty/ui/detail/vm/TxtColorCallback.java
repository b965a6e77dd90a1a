/*
 * Posts a received text color config to the chat model's txtColor only when its color list is
 * non-empty. txtColorLoaded becomes true for any non-null response, even one with an empty list,
 * and false on failure, which posts nothing.
 */
package com.meltetor.sports.sdty.ui.detail.vm;

import com.meltetor.sports.baselib.data.match.ChatTxtColor;
import com.meltetor.sports.common.callback.ScopeCallback;

import java.util.List;

class TxtColorCallback extends ScopeCallback<ChatTxtColor> {

    MatchLiveChatVM viewModel;

    protected TxtColorCallback() {
        super(null);
    }

    @Override
    public void onSuccess(ChatTxtColor bean) {
        if (bean != null) {
            List<ChatTxtColor.ColorList> colorList = bean.getList();
            viewModel.txtColorLoaded = true;
            if (colorList != null && !colorList.isEmpty()) {
                viewModel.txtColor.setValue(bean);
            }
        }
    }

    @Override
    public void onFailed(int errcode, String errmsg) {
        viewModel.txtColorLoaded = false;
    }
}
