/*
 * Holds one match's stat line: red and yellow card counts for each side, four numbered stat counts
 * and two team totals.
 */
package com.meltetor.sports.baselib.data.response;

import java.io.Serializable;
import java.util.List;

public class MatchScheduleTodayStatsResponseItemBean implements Serializable {
    /**
     * The constructor does not set the card counts, so a bean built through it reads 0 for all
     * four until they are filled in another way.
     */
    private int hostRed;
    private int hostYellow;
    private int guestRed;
    private int guestYellow;
    private int matchId;
    private int stat10;
    private int stat11;
    private int stat12;
    private int stat13;
    private int team1;
    private int team2;

    /**
     * Leaves every count at 0, for filling field by field.
     */
    public MatchScheduleTodayStatsResponseItemBean() {
    }

    /** A stats line of the score stream: the match, the counts of stat types 10 to 13, and the two teams' totals. */
    public MatchScheduleTodayStatsResponseItemBean(int matchId, int stat10, int stat11, int stat12, int stat13, int team1, int team2) {
        // Each argument goes into its field in order with no check or derivation, so a negative
        // count is kept as it is.
        this.matchId = matchId;
        this.stat10 = stat10;
        this.stat11 = stat11;
        this.stat12 = stat12;
        this.stat13 = stat13;
        this.team1 = team1;
        this.team2 = team2;
    }

    public int getMatchId() {
        return matchId;
    }

    public int getStat10() {
        return stat10;
    }

    public int getStat11() {
        return stat11;
    }

    public int getStat12() {
        return stat12;
    }

    public int getStat13() {
        return stat13;
    }

    public int getTeam1() {
        return team1;
    }

    public int getTeam2() {
        return team2;
    }


    public int getHostRed() {
        return hostRed;
    }

    public int getHostYellow() {
        return hostYellow;
    }

    public int getGuestRed() {
        return guestRed;
    }

    public int getGuestYellow() {
        return guestYellow;
    }
}
