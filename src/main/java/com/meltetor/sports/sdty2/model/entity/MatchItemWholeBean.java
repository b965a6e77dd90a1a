/*
 * Serializable record of a match id and a match time, with plain accessors.
 */
package com.meltetor.sports.sdty2.model.entity;

import java.io.Serializable;

public class MatchItemWholeBean implements Serializable {
    private String matchId;
    /**
     * Stored as a long, while other beans here keep match time as a string; it reads 0 until set,
     * and this class fixes no unit.
     */
    private long matchTime;

    public String getMatchId() {
        return matchId;
    }

    public void setMatchId(String matchId) {
        this.matchId = matchId;
    }

    public long getMatchTime() {
        return matchTime;
    }

    public void setMatchTime(long matchTime) {
        this.matchTime = matchTime;
    }
}
