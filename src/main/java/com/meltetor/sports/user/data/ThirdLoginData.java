/*
 * Holds a third-party sign-in result: whether the account is bound, the openId and unionId, a
 * nickname and avatar, thirdType and platform. It implements Serializable, so it can be placed in
 * an Intent or Bundle. Every field except isBind has a setter, so callers can build an instance
 * themselves.
 */
package com.meltetor.sports.user.data;

import java.io.Serializable;

/**
 * Answer of a third-party sign-in and the third party's profile.
 */
public class ThirdLoginData implements Serializable {

    /**
     * Read through isIsBind and has no setter, so it stays false unless it is filled from outside.
     */
    private boolean isBind;
    private String openId;
    private String unionId;
    private String nickName;
    private String headImg;
    private String thirdType;
    private int platform;

    public boolean isIsBind() {
        return isBind;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getUnionId() {
        return unionId;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getThirdType() {
        return thirdType;
    }

    public void setThirdType(String thirdType) {
        this.thirdType = thirdType;
    }

    public int getPlatform() {
        return platform;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }
}
