/*
 * Read-only holder for one listed match, with no setters; the id, league, team names and scores
 * are Strings, and only the start time is numeric.
 */
package com.meltetor.sports.baselib.api.data;

import java.io.Serializable;
import java.util.List;

/** One of a team's recent or coming matches, as its overview lists them. */
public class MatchPlanBean implements Serializable {
    private String matchId;
    /** Start time in milliseconds. */
    private long matchTime;
    private String leagueName;
    private String hostTeamName;
    private String guestTeamName;
    /**
     * Scores are Strings, so any arithmetic on them needs parsing first and must cope with null.
     */
    private String hostTeamScore;
    private String guestTeamScore;

    public String getMatchId() {
        return matchId;
    }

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
}
