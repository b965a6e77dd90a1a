package com.meltetor.sports.base.event;

import com.meltetor.sports.baselib.data.live.ChatMsgBody;

import java.util.List;

/**
 * Callback set for managing admin state and the chat message list.
 */
public interface IChatAdminManager {
    void setAdminEnabled(boolean adminEnabled);
    void addMessage(ChatMsgBody message);
    void replaceMessage(ChatMsgBody message, List<ChatMsgBody> messageList);
    void clearMessages();
    void onDestroy();
}
