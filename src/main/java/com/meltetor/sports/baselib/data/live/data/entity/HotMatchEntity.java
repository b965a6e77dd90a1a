/*
 * Read-only serializable record of one hot-list match, holding string match and sport ids, the
 * host and guest team names, and the league name.
 */
package com.meltetor.sports.baselib.data.live.data.entity;

import java.io.Serializable;

/** A match in the live tab's hot list. */
public class HotMatchEntity implements Serializable {
    private String matchId;
    /**
     * Held as a string rather than a number, so comparisons must use string values.
     */
    private String sportId;
    private String hostTeamName;
    private String guestTeamName;
    private String leagueName;

    public String getMatchId() {
        return matchId;
    }

    public String getSportId() {
        return sportId;
    }

    public String getHostTeamName() {
        return hostTeamName;
    }

    public String getGuestTeamName() {
        return guestTeamName;
    }

    public String getLeagueName() {
        return leagueName;
    }
}
