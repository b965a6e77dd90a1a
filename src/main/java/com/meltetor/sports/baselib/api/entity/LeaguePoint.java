/*
 * One team's league standing row: league name, rank, the Len4 team name, and win, draw, lost,
 * goal, lostGoal and point values, all Strings read through getters and never assigned in the
 * class.
 */
package com.meltetor.sports.baselib.api.entity;

import java.io.Serializable;
import java.util.List;

public class LeaguePoint implements Serializable {
    private String leagueName;
    /**
     * Rank is a String, so comparing ranks as text puts "10" before "9"; parse it first.
     */
    private String teamRank;
    private String currTeamNameLen4;
    private String win;
    private String draw;
    private String lost;
    private String goal;
    private String lostGoal;
    private String point;

    public String getLeagueName() {
        return leagueName;
    }

    public String getTeamRank() {
        return teamRank;
    }

    public String getCurrTeamNameLen4() {
        return currTeamNameLen4;
    }

    public String getWin() {
        return win;
    }

    public String getDraw() {
        return draw;
    }

    public String getLost() {
        return lost;
    }

    public String getGoal() {
        return goal;
    }

    public String getLostGoal() {
        return lostGoal;
    }

    public String getPoint() {
        return point;
    }
}
