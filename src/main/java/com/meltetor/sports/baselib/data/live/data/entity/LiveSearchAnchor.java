/*
 * Serializable search hit for one anchor, holding the avatar, nickname, fan count, level image,
 * live flag and id, all as strings. Only isAttention can be changed after the hit is built.
 */
package com.meltetor.sports.baselib.data.live.data.entity;

import java.io.Serializable;
import java.util.List;

public class LiveSearchAnchor implements Serializable {
    private String headImageUrl;
    private String nickname;
    private String fans;
    /**
     * The only field with a setter, so its value can be changed in place while the others keep the
     * values they were loaded with.
     */
    private String isAttention;
    private String anchorLevelImg;
    private String isLive;
    private String anchorId;

    public String getHeadImageUrl() {
        return headImageUrl;
    }

    public String getNickname() {
        return nickname;
    }

    public String getFans() {
        return fans;
    }

    public String getIsAttention() {
        return isAttention;
    }

    public void setIsAttention(String isAttention) {
        this.isAttention = isAttention;
    }

    public String getAnchorLevelImg() {
        return anchorLevelImg;
    }

    public String getIsLive() {
        return isLive;
    }

    public String getAnchorId() {
        return anchorId;
    }
}
