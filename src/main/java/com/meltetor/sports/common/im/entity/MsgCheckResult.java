package com.meltetor.sports.common.im.entity;

public class MsgCheckResult {
    private java.lang.String content;
    private java.lang.String desc;
    private java.lang.String isLink;
    private boolean nickname;
    private java.lang.String pushTime;
    private java.lang.Object sign;
    private boolean userId;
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
    public boolean getNickname() {
        return nickname;
    }
    public java.lang.String getPushTime() {
        return pushTime;
    }
    public java.lang.Object getSign() {
        return sign;
    }
    public boolean getUserId() {
        return userId;
    }
    public boolean isSuccess() {
        return success;
    }
}
