package com.meltetor.sports.base.event;

import com.meltetor.sports.baselib.data.live.ChatMsgBody;

/**
 * Long-press counterpart with the same arguments as ILiveChatClickListener.
 */
public interface ILiveLongChatClickListener {
    void onChatLongClick(ChatMsgBody msg, int chatSize, int position);
}
