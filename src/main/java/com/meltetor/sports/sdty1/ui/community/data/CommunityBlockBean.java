/*
 * A serializable record of a ban: user id, post id, nickname, bannedTime and dayNum, as plain
 * fields with getters and setters. Nothing here checks or converts any value; bannedTime stays in
 * whatever text form it arrives in.
 */
package com.meltetor.sports.sdty1.ui.community.data;

import java.io.Serializable;

public class CommunityBlockBean implements Serializable {
    private String userId;
    private String postId;
    private String nickName;
    private String bannedTime;
    private int dayNum;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getPostId() {
        return postId;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getBannedTime() {
        return bannedTime;
    }

    public void setBannedTime(String bannedTime) {
        this.bannedTime = bannedTime;
    }

    public int getDayNum() {
        return dayNum;
    }

    public void setDayNum(int dayNum) {
        this.dayNum = dayNum;
    }
}
