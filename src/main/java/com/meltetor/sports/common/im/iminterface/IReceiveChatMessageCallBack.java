/*
 * Callback through which each received chat message is delivered as a ChatMsgBody.
 */
package com.meltetor.sports.common.im.iminterface;

import com.meltetor.sports.baselib.data.live.ChatMsgBody;

public interface IReceiveChatMessageCallBack {

    /**
     * 接收聊天消息
     */
    void onChatMessage(ChatMsgBody chat);

}
