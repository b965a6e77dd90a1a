/*
 * Serializable parameters for a material list: user id, anchor user id, match id and time, sport
 * type, and the ints index, parentHashCode and type. The string fields start as empty strings
 * rather than null, so an untouched instance holds no null string values.
 */
package com.meltetor.sports.sdty1.data;

import java.io.Serializable;

public class MaterialParams implements Serializable {
    private String userId = "";
    private String anchorUserId = "";
    private String matchId = "";
    private String matchTime = "";
    /**
     * The only string field with a non-empty default; it reads "1" until setSportType replaces it.
     */
    private String sportType = "1";
    /**
     * index, parentHashCode and type start at 0 like any int field, and the setters accept any
     * int, negatives included.
     */
    private int index;
    private int parentHashCode;
    private int type;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAnchorUserId() {
        return anchorUserId;
    }

    public void setAnchorUserId(String anchorUserId) {
        this.anchorUserId = anchorUserId;
    }

    public String getMatchId() {
        return matchId;
    }

    public void setMatchId(String matchId) {
        this.matchId = matchId;
    }

    public String getMatchTime() {
        return matchTime;
    }

    public void setMatchTime(String matchTime) {
        this.matchTime = matchTime;
    }

    public String getSportType() {
        return sportType;
    }

    public void setSportType(String sportType) {
        this.sportType = sportType;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getParentHashCode() {
        return parentHashCode;
    }

    public void setParentHashCode(int parentHashCode) {
        this.parentHashCode = parentHashCode;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
