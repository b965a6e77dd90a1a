/*
 * Mutable serializable request describing one bet: the chosen item, odds index, play type, type
 * id, sport and match ids, an untyped odds object and the anchor. Most fields can only be written
 * through setters; only bttingItem, playType and od can also be read back.
 */
package com.meltetor.sports.baselib.data.live.data.entity;

import java.io.Serializable;
import java.util.List;

public class BtingRequest implements Serializable {
    private String bttingItem;
    private String odIndex;
    private String playType;
    private String typeId;
    /**
     * Primitive ints, so a sport or match id that was never set reads as 0.
     */
    private int sportId;
    private int matchId;
    /**
     * Typed as Object, so any value can be stored, and callers must cast the result of getOd
     * themselves.
     */
    private Object od;
    private String anchorId;

    public String getBttingItem() {
        return bttingItem;
    }

    public void setBttingItem(String bttingItem) {
        this.bttingItem = bttingItem;
    }

    public void setOdIndex(String odIndex) {
        this.odIndex = odIndex;
    }

    public String getPlayType() {
        return playType;
    }

    public void setPlayType(String playType) {
        this.playType = playType;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public void setSportId(int sportId) {
        this.sportId = sportId;
    }

    public void setMatchId(int matchId) {
        this.matchId = matchId;
    }

    public Object getOd() {
        return od;
    }

    public void setOd(Object od) {
        this.od = od;
    }

    public void setAnchorId(String anchorId) {
        this.anchorId = anchorId;
    }
}
