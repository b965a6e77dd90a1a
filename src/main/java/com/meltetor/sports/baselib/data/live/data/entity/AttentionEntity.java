/*
 * Holds one followed entry: live state, anchor and user ids, follow flag, fan count, nickname,
 * head image and level image. follow and fansCount have setters, so a row can be updated in place.
 */
package com.meltetor.sports.baselib.data.live.data.entity;

import java.io.Serializable;
import java.util.List;

public class AttentionEntity implements Serializable {
    private String isLive;
    private String anchorId;
    private boolean follow;
    private String userId;
    /**
     * A string, so a caller changing it must parse and reformat it, for example "12" to "13" after
     * a follow.
     */
    private String fansCount;
    private String nickName;
    private String headImageUrl;
    private String levelImg;

    public String getIsLive() {
        return isLive;
    }

    public String getAnchorId() {
        return anchorId;
    }

    public boolean isFollow() {
        return follow;
    }

    public void setFollow(boolean follow) {
        this.follow = follow;
    }

    public String getUserId() {
        return userId;
    }

    public String getFansCount() {
        return fansCount;
    }

    public void setFansCount(String fansCount) {
        this.fansCount = fansCount;
    }

    public String getNickName() {
        return nickName;
    }

    public String getHeadImageUrl() {
        return headImageUrl;
    }

    public String getLevelImg() {
        return levelImg;
    }
}
