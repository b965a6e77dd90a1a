/*
 * Describes one match between a host and a guest team: ids, names, logos, league and season, time,
 * full and half scores, result and asiaRate. Only getters exist and nothing in the class assigns a
 * field, so values come from outside, as by Java deserialization. The two Len4 name getters fall
 * back to the full team name.
 */
package com.meltetor.sports.baselib.api.entity;

import java.io.Serializable;
import java.util.List;

public class MatchTeamInfo implements Serializable {
    private String seasonId;
    private String leagueId;
    private String hostTeamNameLen4;
    private String guestTeamNameLen4;
    private String hostTeamName;
    private String guestTeamName;
    private String hostTeamId;
    private String matchTime;
    private String leagueName;
    /**
     * The only int field, so it reads 0 when never set; every other field is a String and may be
     * null.
     */
    private int result;
    /**
     * Scores are Strings; adding them needs parsing, and null is possible.
     */
    private String hostTeamScore;
    private String guestTeamScore;
    private String hostTeamHalfScore;
    private String guestTeamHalfScore;
    private String timeInterval;
    private String guestTeamId;
    private String asiaRate;
    private String matchId;
    private String hostTeamLogo;
    private String guestTeamLogo;

    public String getSeasonId() {
        return seasonId;
    }

    public String getLeagueId() {
        return leagueId;
    }

    /**
     * Falls back only on null: with hostTeamNameLen4 null and hostTeamName set, the full name is
     * returned; any non-null Len4 value, even a blank one, wins over the full name.
     */
    public String getHostTeamNameLen4() {
        return hostTeamNameLen4 != null ? hostTeamNameLen4 : hostTeamName;
    }

    public String getGuestTeamNameLen4() {
        return guestTeamNameLen4 != null ? guestTeamNameLen4 : guestTeamName;
    }

    public String getHostTeamName() {
        return hostTeamName;
    }

    public String getGuestTeamName() {
        return guestTeamName;
    }

    public String getHostTeamId() {
        return hostTeamId;
    }

    public String getMatchTime() {
        return matchTime;
    }

    public String getLeagueName() {
        return leagueName;
    }

    public int getResult() {
        return result;
    }

    public String getHostTeamScore() {
        return hostTeamScore;
    }

    public String getGuestTeamScore() {
        return guestTeamScore;
    }

    public String getHostTeamHalfScore() {
        return hostTeamHalfScore;
    }

    public String getGuestTeamHalfScore() {
        return guestTeamHalfScore;
    }

    public String getTimeInterval() {
        return timeInterval;
    }

    public String getGuestTeamId() {
        return guestTeamId;
    }

    public String getAsiaRate() {
        return asiaRate;
    }

    public String getMatchId() {
        return matchId;
    }

    public String getHostTeamLogo() {
        return hostTeamLogo;
    }

    public String getGuestTeamLogo() {
        return guestTeamLogo;
    }
}
