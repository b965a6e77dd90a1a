/*
 * Holds one chat-room message as public fields that are read and written directly, with no
 * behaviour.
 */
package com.meltetor.sports.common.im;

public class ChatContent {
    public java.lang.String content;
    public java.lang.String contentColor;
    public int experienceLevel;
    public java.lang.String headUrl;
    /**
     * Typed as Object, so this field accepts a value of any shape.
     */
    public java.lang.Object identity;
    public java.lang.String isLink;
    public java.lang.String linkNickName;
    public java.lang.String linkUserId;
    public java.lang.String mountName;
    public java.lang.String mountUrl;
    public java.lang.String nickname;
    public java.lang.String nobleLevel;
    public java.lang.String pushTime;
    public java.lang.String sign;
    public int type;
    public java.lang.String userId;
    public java.lang.String wealthImgUrl;
    public java.lang.String wealthLevel;
}
