/*
 * Read-only serializable notice of an upcoming match, holding the tournament name, match time,
 * host and guest names and logos, and match id, all strings with getters only.
 */
package com.meltetor.sports.baselib.data.live.data.entity;

import java.io.Serializable;
import java.util.List;

public class NextNoticeMatch implements Serializable {
    private String tournamentName;
    private String matchTime;
    private String hostTeamName;
    private String guestTeamName;
    private String hostTeamLogo;
    private String guestTeamLogo;
    /**
     * A string id, so comparing it with numeric ids needs a conversion by the caller.
     */
    private String matchId;

    public String getTournamentName() {
        return tournamentName;
    }

    public String getMatchTime() {
        return matchTime;
    }

    public String getHostTeamName() {
        return hostTeamName;
    }

    public String getGuestTeamName() {
        return guestTeamName;
    }

    public String getHostTeamLogo() {
        return hostTeamLogo;
    }

    public String getGuestTeamLogo() {
        return guestTeamLogo;
    }

    public String getMatchId() {
        return matchId;
    }
}
