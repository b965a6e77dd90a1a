/*
 * Holds one team's result in a MOBA battle: the team id, an int camp, a win flag, and the list of
 * its player rows, which is stored and returned by reference.
 */
package com.meltetor.sports.sdty3.model.dota;

import java.util.List;

/** A team's players' output in a MOBA battle. */
public class DotaOutsRes {
    private String teamId;
    private int camp;
    /**
     * Defaults to false, so a team whose result was never set reads as not having won.
     */
    private boolean win;
    private List<DotaOutsPlayer> mobaBattlePlayers;

    public String getTeamId() {
        return teamId;
    }

    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }

    public int getCamp() {
        return camp;
    }

    public void setCamp(int camp) {
        this.camp = camp;
    }

    public boolean isWin() {
        return win;
    }

    public void setWin(boolean win) {
        this.win = win;
    }

    public List<DotaOutsPlayer> getMobaBattlePlayers() {
        return mobaBattlePlayers;
    }

    public void setMobaBattlePlayers(List<DotaOutsPlayer> mobaBattlePlayers) {
        this.mobaBattlePlayers = mobaBattlePlayers;
    }
}
