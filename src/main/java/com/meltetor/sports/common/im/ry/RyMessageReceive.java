package com.meltetor.sports.common.im.ry;

import android.content.Context;

import com.meltetor.sports.baselib.data.live.ChatMsgBody;
import com.meltetor.sports.common.im.iminterface.IReceiveChatMessageCallBack;

/**
 * Receives the chat messages of the RongCloud client and hands each to the registered listener. As the
 * RongCloud SDK is not part of this build, messages arrive only through dispatch().
 */
public class RyMessageReceive {
    private static final RyMessageReceive INSTANCE = new RyMessageReceive();
    private String userId;
    private Context context;
    private IReceiveChatMessageCallBack listener;

    public static RyMessageReceive getInstance() {
        return INSTANCE;
    }

    public void init(String userId, Context context) {
        this.userId = userId;
        this.context = context == null ? null : context.getApplicationContext();
    }

    public String getUserId() {
        return userId;
    }

    public void registerReceiveMessageListener(IReceiveChatMessageCallBack listener) {
        this.listener = listener;
    }

    public void removeOnReceiveMessageListener() {
        this.listener = null;
    }

    /** Hands a received chat message to the listener, if one is registered. */
    public void dispatch(ChatMsgBody message) {
        IReceiveChatMessageCallBack current = listener;
        if (current != null && message != null) {
            current.onChatMessage(message);
        }
    }
}
