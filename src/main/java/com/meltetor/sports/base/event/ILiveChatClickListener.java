package com.meltetor.sports.base.event;

import com.meltetor.sports.baselib.data.live.ChatMsgBody;

/**
 * Receives the tapped message along with chatSize and position.
 */
public interface ILiveChatClickListener {
    void onChatClick(ChatMsgBody msg, int chatSize, int position);
}
