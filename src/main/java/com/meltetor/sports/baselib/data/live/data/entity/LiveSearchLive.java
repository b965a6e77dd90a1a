/*
 * Serializable search hit for one live room, holding a MarkItem, a long tempTime, string flags and
 * ids, room and screenshot images, and the anchor's avatar, title, nickname and hot value. Only
 * tempTime has a setter, so it is the only field code can change after the hit is built.
 */
package com.meltetor.sports.baselib.data.live.data.entity;

import java.io.Serializable;
import java.util.List;
import com.meltetor.sports.anchor.MarkItem;

public class LiveSearchLive implements Serializable {
    private MarkItem mark;
    /**
     * A primitive long that reads 0 until set, and this class does not interpret its unit.
     */
    private long tempTime;
    /**
     * String flags like this one and isEnvelope are returned as stored, so callers compare their
     * text.
     */
    private String isGsing;
    private String isEnvelope;
    private String leagueId;
    private String roomImg;
    private String screenShotUrl;
    private String headImageUrl;
    private String title;
    private String nickname;
    private String anchorHot;
    private String anchorId;

    public MarkItem getMark() {
        return mark;
    }

    public long getTempTime() {
        return tempTime;
    }

    public void setTempTime(long tempTime) {
        this.tempTime = tempTime;
    }

    public String getIsGsing() {
        return isGsing;
    }

    public String getIsEnvelope() {
        return isEnvelope;
    }

    public String getLeagueId() {
        return leagueId;
    }

    public String getRoomImg() {
        return roomImg;
    }

    public String getScreenShotUrl() {
        return screenShotUrl;
    }

    public String getHeadImageUrl() {
        return headImageUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAnchorHot() {
        return anchorHot;
    }

    public String getAnchorId() {
        return anchorId;
    }
}
