package com.meltetor.sports.common.im.iminterface;

/**
 * 监听聊天室在线状态
 */
public interface IChatRoomOnlineStatus {

    /**
     * 进入状态
     */
    void onJoinStatus(int status);

    /**
     * 在线状态
     **/
    void onlineStatus(int status);

}
