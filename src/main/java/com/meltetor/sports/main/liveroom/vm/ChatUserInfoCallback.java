/*
 * Publishes a non-null chat user info result to viewModel.chatUserInfo and ignores failures. A
 * null result changes nothing, and viewModel must be assigned before a success arrives.
 */
package com.meltetor.sports.main.liveroom.vm;

import com.meltetor.sports.baselib.data.live.ChatUserInfo;
import com.meltetor.sports.common.callback.ScopeCallback;

class ChatUserInfoCallback extends ScopeCallback<ChatUserInfo> {
    LiveChatVM viewModel;
    protected ChatUserInfoCallback() {
        super(null);
    }

    @Override
    public void onSuccess(ChatUserInfo data) {
        if (data != null) {
            viewModel.chatUserInfo.setValue(data);
        }
    }

    @Override
    public void onFailed(int errCode, String errMsg) { }
}
