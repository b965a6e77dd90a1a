/*
 * Holds an anchor's id, room status, hot value and head image address, all strings, so roomStatus
 * and anchorHot need parsing before any numeric comparison.
 */
package com.meltetor.sports.baselib.data.live.data.anchor.entity;

import java.io.Serializable;
import java.util.List;

public class AnchorInfo2 implements Serializable {
    private String anchorId;
    private String roomStatus;
    private String anchorHot;
    private String headImageUrl;

    public String getAnchorId() {
        return anchorId;
    }

    public String getRoomStatus() {
        return roomStatus;
    }

    public String getAnchorHot() {
        return anchorHot;
    }

    public String getHeadImageUrl() {
        return headImageUrl;
    }
}
