/*
 * Holds one team's id with two lists, players and totalList. The class does not build totalList
 * from players, so whoever fills this object must set both, and each list is stored and returned
 * by reference.
 */
package com.meltetor.sports.sdty3.model.cs;

import java.util.List;

/** A team's players' output in a CS battle; totalList adds the team title row. */
public class CsOutsPlayerRes {
    private String teamId;
    private List<CsOutsPlayer> players;
    private List<CsOutsPlayer> totalList;

    public String getTeamId() {
        return teamId;
    }

    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }

    public List<CsOutsPlayer> getPlayers() {
        return players;
    }

    public void setPlayers(List<CsOutsPlayer> players) {
        this.players = players;
    }

    public List<CsOutsPlayer> getTotalList() {
        return totalList;
    }

    public void setTotalList(List<CsOutsPlayer> totalList) {
        this.totalList = totalList;
    }
}
