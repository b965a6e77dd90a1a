/*
 * One honour entry: the years as a single string plus a tournament's logo and name, all read only
 * through getters.
 */
package com.meltetor.sports.baselib.api.data;

import java.io.Serializable;
import java.util.List;

public class HistoryHonor implements Serializable {
    private String years;
    private String tournamentLogo;
    private String tournamentName;

    public String getYears() {
        return years;
    }

    public String getTournamentLogo() {
        return tournamentLogo;
    }

    public String getTournamentName() {
        return tournamentName;
    }
}
