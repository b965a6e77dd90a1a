/*
 * Receives a member message as its cmd string and msg text.
 */
package com.meltetor.sports.common.im.iminterface;

public interface IReceiveMemberMessageCallBack {
    void onMemberMessage(String cmd, String msg);
}
