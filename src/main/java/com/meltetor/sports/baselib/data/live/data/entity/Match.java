/*
 * Read-only serializable match summary holding a match time and the host and guest team names, all
 * as strings.
 */
package com.meltetor.sports.baselib.data.live.data.entity;

import java.io.Serializable;
import java.util.List;

public class Match implements Serializable {
    private String matchTime;
    private String hostTeamName;
    private String guestTeamName;

    public String getMatchTime() {
        return matchTime;
    }

    public String getHostTeamName() {
        return hostTeamName;
    }

    public String getGuestTeamName() {
        return guestTeamName;
    }
}
