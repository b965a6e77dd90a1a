package com.meltetor.sports.common.im.iminterface;

/**
 * Takes the same cmd/msg string pair as the other receive callbacks.
 */
public interface IReceiveActiveMessageCallBack {

    /**
     * 活动
     * @param cmd
     * @param msg
     */
    void onActiveMessage(String cmd,String msg);
}
