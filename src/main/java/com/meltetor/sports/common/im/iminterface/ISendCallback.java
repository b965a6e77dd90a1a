package com.meltetor.sports.common.im.iminterface;

/**
 * IMUtils passes null instead when gray routing is off, so neither method fires.
 */
public interface ISendCallback {

    /**
     * 发送消息
     *
     * @param messageId      消息ID
     * @param chatRoomId     聊天室ID
     * @param messageContent 消息内容
     * @param sendTime       消息发送时间
     */
    void onMessageSent(long messageId, String chatRoomId, String messageContent, long sendTime);

    /**
     * 失败
     *
     * @param errorCode 错误码
     */
    void onFail(int errorCode);

}
