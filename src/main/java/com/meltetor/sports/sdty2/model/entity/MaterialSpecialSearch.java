/*
 * One user row: the user id, the nickname and the head image URL.
 */
package com.meltetor.sports.sdty2.model.entity;

import java.io.Serializable;

public class MaterialSpecialSearch implements Serializable {
    private String userId;
    private String nickname;
    private String headUrl;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }
    public MaterialSpecialSearch() {
    }

    /**
     * Sets only the nickname, leaving userId and headUrl null. The no-argument constructor leaves
     * all three null.
     */
    public MaterialSpecialSearch(String nickname) {
        this.nickname = nickname;
    }
}
