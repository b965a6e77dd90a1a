package com.meltetor.sports.common.im.iminterface;

/**
 * Same cmd/msg string pair as the other receive callbacks.
 */
public interface IReceiveImGraySwitchMessageCallBack {


    /**
     * 接收im灰度切换消息
     *
     * @param cmd
     * @param message  消息内容
     */
    void onImGraySwitchMessage(String cmd, String message);
}
