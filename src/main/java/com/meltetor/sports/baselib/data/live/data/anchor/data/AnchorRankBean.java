/*
 * Holds one rank row: anchor id, nickname, price, head image and two display strings. Either a
 * filled object or the two-argument placeholder constructor supplies the values.
 */
package com.meltetor.sports.baselib.data.live.data.anchor.data;

import java.io.Serializable;
import java.util.List;

public class AnchorRankBean implements Serializable {
    private String anchorId;
    private String nickname;
    private String price;
    private String headImageUrl;
    /**
     * Both start as empty strings, so their getters return "" rather than null unless a value
     * replaces them.
     */
    private String isShow = "";
    private String fansType = "";

    /**
     * Needed because declaring the two-argument constructor removes Java's implicit no-argument
     * one.
     */
    public AnchorRankBean() {
    }

    /** A placeholder row of a rank list: anchorId "-100" marks an empty seat. */
    public AnchorRankBean(String nickname, String anchorId) {
        // Only nickname and anchorId are set; price and headImageUrl stay null on such a
        // placeholder.
        this.nickname = nickname;
        this.anchorId = anchorId;
    }


    public String getAnchorId() {
        return anchorId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPrice() {
        return price;
    }

    public String getHeadImageUrl() {
        return headImageUrl;
    }

    public String getIsShow() {
        return isShow;
    }

    public String getFansType() {
        return fansType;
    }
}
