/*
 * Read-only holder of a league's name, id, sport type, sub type and e-sports flag; no field is
 * assigned in the class, so the ints read 0 and the flag false until filled from outside.
 */
package com.meltetor.sports.baselib.api.data;

import java.io.Serializable;
import java.util.List;

public class WorldCupBean implements Serializable {
    private String leagueName;
    private int sportType;
    private boolean eSports;
    private int leagueId;
    private int subType;

    public String getLeagueName() {
        return leagueName;
    }

    public int getSportType() {
        return sportType;
    }

    public boolean isESports() {
        return eSports;
    }

    public int getLeagueId() {
        return leagueId;
    }

    public int getSubType() {
        return subType;
    }
}
