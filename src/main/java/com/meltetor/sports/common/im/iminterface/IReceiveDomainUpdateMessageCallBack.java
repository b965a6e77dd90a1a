package com.meltetor.sports.common.im.iminterface;

/**
 * Same cmd/msg string pair as the other receive callbacks.
 */
public interface IReceiveDomainUpdateMessageCallBack {


    /**
     * 接收域名更新消息
     *
     * @param cmd
     * @param message  消息内容
     */
    void onDomainUpdateMessage(String cmd, String message);
}
