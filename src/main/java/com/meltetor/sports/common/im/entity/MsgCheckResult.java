/*
 * Holds the outcome of checking one message: whether it passed, a description, and the message's
 * content, sender id and nickname, push time, sign and link flag, all exposed through getters
 * only.
 */
package com.meltetor.sports.common.im.entity;

public class MsgCheckResult {
    private java.lang.String content;
    private java.lang.String desc;
    /**
     * The link flag is kept as text rather than a boolean, so callers compare strings to read it.
     */
    private java.lang.String isLink;
    private java.lang.String nickname;
    private java.lang.String pushTime;
    private java.lang.String sign;
    private java.lang.String userId;
    /**
     * Defaults to false, and no method here sets it.
     */
    private boolean success;

    public java.lang.String getContent() {
        return content;
    }
    public java.lang.String getDesc() {
        return desc;
    }
    public java.lang.String getIsLink() {
        return isLink;
    }
    public java.lang.String getNickname() {
        return nickname;
    }
    public java.lang.String getPushTime() {
        return pushTime;
    }
    public java.lang.String getSign() {
        return sign;
    }
    public java.lang.String getUserId() {
        return userId;
    }
    public boolean isSuccess() {
        return success;
    }
}
