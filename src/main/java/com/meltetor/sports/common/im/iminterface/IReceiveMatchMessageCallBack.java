package com.meltetor.sports.common.im.iminterface;

/**
 * 接收赛事消息数据
 */
public interface IReceiveMatchMessageCallBack {


    /**
     * 接收赛事消息信息
     * @param cmd 消息的描述
     * @param msg 消息内容
     */
    void onMatchMessage(String cmd,String msg);
}
