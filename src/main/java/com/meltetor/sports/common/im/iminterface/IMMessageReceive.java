/*
 * Routes chat-room message listening to the RyMessageReceive singleton. initRongYun starts it with
 * the user id only when IMUtils reports the RongYun type. Registering and removing a listener
 * forward to it whatever the current type. The class is a lazily created singleton with no other
 * state.
 */
package com.meltetor.sports.common.im.iminterface;

import android.content.Context;

import com.meltetor.sports.common.im.ThirdImClient;
import com.meltetor.sports.common.im.ry.RyMessageReceive;

/**
 * 接收聊天室消息接口实现区分
 */
public class IMMessageReceive {

    private static IMMessageReceive instance;
    private IMMessageReceive() {
    }

    /**
     * The first call creates the instance inside a lock on the class, and later calls return it
     * without locking.
     */
    public static IMMessageReceive getInstance() {
        if (instance == null) {
            synchronized (IMMessageReceive.class) {
                if (instance == null) {
                    instance = new IMMessageReceive();

                }
            }
        }
        return instance;
    }

    /**
     * 融云默认监听设置
     */
    public void initRongYun(long uid, Context context) {
        //融云设置
        if (IMUtils.getInstance().getImType() == ThirdImClient.RongYunIM) {
            // Converts the numeric uid to text by concatenation, for example 42 becomes "42",
            // before handing it to the receiver.
            RyMessageReceive.getInstance().init(uid + "", context);
        }
    }

    /**
     * 融云监听设置
     */
    public void registerChatMessageListener(IReceiveChatMessageCallBack iReceiveChatMessageCallBack) {
        //融云设置
        RyMessageReceive.getInstance().registerReceiveMessageListener(iReceiveChatMessageCallBack);
    }



    /**
     * 融云监听解除
     */
    public void removeMessageListener() {
        //融云设置
        RyMessageReceive.getInstance().removeOnReceiveMessageListener();
    }



}
