/*
 * Holds one hot anchor's id, nickname and head image address as read-only strings, listed by
 * Anchor and AnchorHotGroup.
 */
package com.meltetor.sports.baselib.data.live.data.entity;

import java.io.Serializable;
import java.util.List;

public class AnchorHot implements Serializable {
    private String anchorId;
    private String nickName;
    private String headImageUrl;

    public String getAnchorId() {
        return anchorId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getHeadImageUrl() {
        return headImageUrl;
    }
}
