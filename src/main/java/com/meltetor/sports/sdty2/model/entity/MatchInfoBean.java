/*
 * Serializable pair of strings, a match id and a sport type, held as text and null until set.
 */
package com.meltetor.sports.sdty2.model.entity;

import java.io.Serializable;

public class MatchInfoBean implements Serializable {
    private String matchId;
    /**
     * Not parsed or checked here, so any string passes through as given.
     */
    private String sportType;

    public String getMatchId() {
        return matchId;
    }

    public void setMatchId(String matchId) {
        this.matchId = matchId;
    }

    public String getSportType() {
        return sportType;
    }

    public void setSportType(String sportType) {
        this.sportType = sportType;
    }
}
