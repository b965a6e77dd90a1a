/*
 * Describes one match chosen for publishing: its ids, its sport type and the two teams' ranks, all
 * held as strings. MaterialPublishParams and MaterialPublishReqBody keep lists of these.
 */
package com.meltetor.sports.sdty2.model.entity;

import java.io.Serializable;

public class MaterialPublishMatch implements Serializable {
    private String matchId;
    private String sportType;
    private String sportId;
    /**
     * Ranks are strings, so a caller comparing them as numbers must parse them first.
     */
    private String hostTeamRank;
    private String guestTeamRank;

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

    public String getSportId() {
        return sportId;
    }

    public void setSportId(String sportId) {
        this.sportId = sportId;
    }

    public String getHostTeamRank() {
        return hostTeamRank;
    }

    public void setHostTeamRank(String hostTeamRank) {
        this.hostTeamRank = hostTeamRank;
    }

    public String getGuestTeamRank() {
        return guestTeamRank;
    }

    public void setGuestTeamRank(String guestTeamRank) {
        this.guestTeamRank = guestTeamRank;
    }
    public MaterialPublishMatch() {
    }

    /**
     * Sets only matchId and sportType, so sportId and both ranks stay null until their setters
     * run. The no-argument constructor leaves every field null.
     */
    public MaterialPublishMatch(String matchId, String sportType) {
        this.matchId = matchId;
        this.sportType = sportType;
    }
}
