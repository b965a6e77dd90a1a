package com.meltetor.sports.common.im.iminterface;

/**
 * 用户登录状态监听
 */
public interface IIMUserOnlineStatus {


    /**
     * 提供登录状态给外部处理
     **/
    void onimlineStatus(int status);

}
