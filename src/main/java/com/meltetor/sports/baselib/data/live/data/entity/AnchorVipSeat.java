/*
 * Holds one seat entry: head image and badge addresses and a nickname, all read-only strings.
 */
package com.meltetor.sports.baselib.data.live.data.entity;

import java.io.Serializable;
import java.util.List;

public class AnchorVipSeat implements Serializable {
    private String headImgUrl;
    private String badgeUrl;
    private String nickname;

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public String getBadgeUrl() {
        return badgeUrl;
    }

    public String getNickname() {
        return nickname;
    }
}
