package com.meltetor.sports.sdty2.model.entity;

import java.io.Serializable;

/**
 * Serializable record of one match inside a material, with ids, time, league, team names and
 * score, all kept as strings.
 */
public class MaterialDetailMatch implements Serializable {
    private String matchId;
    /**
     * A sport id as text, which a caller can use to choose between the football and basketball
     * play-type labels.
     */
    private String sportId;
    /**
     * Match time as a string, while MatchItemWholeBean stores it as a long.
     */
    private String matchTime;
    private String leagueName;
    private String hostTeamName;
    private String guestTeamName;
    /**
     * The score is held as given, with no format parsed or checked here.
     */
    private String score;

    public String getMatchId() {
        return matchId;
    }

    public void setMatchId(String matchId) {
        this.matchId = matchId;
    }

    public String getSportId() {
        return sportId;
    }

    public void setSportId(String sportId) {
        this.sportId = sportId;
    }

    public String getMatchTime() {
        return matchTime;
    }

    public void setMatchTime(String matchTime) {
        this.matchTime = matchTime;
    }

    public String getLeagueName() {
        return leagueName;
    }

    public void setLeagueName(String leagueName) {
        this.leagueName = leagueName;
    }

    public String getHostTeamName() {
        return hostTeamName;
    }

    public void setHostTeamName(String hostTeamName) {
        this.hostTeamName = hostTeamName;
    }

    public String getGuestTeamName() {
        return guestTeamName;
    }

    public void setGuestTeamName(String guestTeamName) {
        this.guestTeamName = guestTeamName;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }
}
