/*
 * Read-only carrier of four Strings: sportId, seasonId, tournamentId and tintName; with no
 * setters, the class itself never assigns them.
 */
package com.meltetor.sports.baselib.api.data;

import java.io.Serializable;
import java.util.List;

public class MatchSearch implements Serializable {
    private String sportId;
    private String seasonId;
    private String tournamentId;
    private String tintName;

    public String getSportId() {
        return sportId;
    }

    public String getSeasonId() {
        return seasonId;
    }

    public String getTournamentId() {
        return tournamentId;
    }

    public String getTintName() {
        return tintName;
    }
}
