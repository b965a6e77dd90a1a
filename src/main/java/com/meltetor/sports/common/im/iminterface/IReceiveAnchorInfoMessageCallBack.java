package com.meltetor.sports.common.im.iminterface;

/**
 * Same cmd/msg string pair as the other receive callbacks.
 */
public interface IReceiveAnchorInfoMessageCallBack {

    /**
     * 主播信息
     *
     * @param cmd
     * @param msg
     */
    void onAnchorInfoMessage(String cmd, String msg);

}
