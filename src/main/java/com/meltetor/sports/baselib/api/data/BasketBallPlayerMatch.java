/*
 * Represents one match row in a player's log: match id, start time, league, both teams with their
 * scores, and the player's own figures. All fields are private and nothing in the class assigns
 * them, so instances are only read through getters.
 */
package com.meltetor.sports.baselib.api.data;

import java.io.Serializable;
import java.util.List;

/** One match a player played in a season, with the result and his own statistics in it. */
public class BasketBallPlayerMatch implements Serializable {
    private String matchId;
    /** Start time in milliseconds. */
    private long matchTime;
    private String leagueName;
    private String hostTeamName;
    private String guestTeamName;
    /**
     * Scores are kept as strings, so they must be parsed before any arithmetic, and a missing
     * score reads as null rather than 0.
     */
    private String hostTeamScore;
    private String guestTeamScore;
    /** Minutes played. */
    private String minutesPlayed;
    private String points;
    private String rebounds;
    private String assists;
    private String goals;

    public String getMatchId() {
        return matchId;
    }

    /**
     * Returns 0 when the field was never filled, since a long field defaults to zero.
     */
    public long getMatchTime() {
        return matchTime;
    }

    public String getLeagueName() {
        return leagueName;
    }

    public String getHostTeamName() {
        return hostTeamName;
    }

    public String getGuestTeamName() {
        return guestTeamName;
    }

    public String getHostTeamScore() {
        return hostTeamScore;
    }

    public String getGuestTeamScore() {
        return guestTeamScore;
    }

    public String getMinutesPlayed() {
        return minutesPlayed;
    }

    public String getPoints() {
        return points;
    }

    public String getRebounds() {
        return rebounds;
    }

    public String getAssists() {
        return assists;
    }

    public String getGoals() {
        return goals;
    }
}
