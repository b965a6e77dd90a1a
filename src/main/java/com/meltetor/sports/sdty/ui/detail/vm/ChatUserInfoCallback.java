/*
 * Posts a received chat user info into the chat model's chatUserInfo. A null result and any
 * failure leave the current value unchanged.
 */
package com.meltetor.sports.sdty.ui.detail.vm;

import com.meltetor.sports.baselib.data.live.ChatUserInfo;
import com.meltetor.sports.common.callback.ScopeCallback;

class ChatUserInfoCallback extends ScopeCallback<ChatUserInfo> {

    MatchLiveChatVM viewModel;


    protected ChatUserInfoCallback() {
        super(null);
    }

    @Override
    public void onSuccess(ChatUserInfo bean) {
        if (bean != null) {
            viewModel.chatUserInfo.setValue(bean);
        }
    }

    @Override
    public void onFailed(int errcode, String errmsg) {

    }
}
