/*
 * Ties a team id to that team's list of DotaBattle rows. The getter returns the same list
 * reference it stores, so changes made through it show in this object.
 */
package com.meltetor.sports.sdty3.model.lol;

import java.util.List;

/** A team's lineup in a MOBA battle. */
public class DotaBattleRes {
    private String teamId;
    private List<DotaBattle> mobaMatchLineupVO;

    public String getTeamId() {
        return teamId;
    }

    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }

    public List<DotaBattle> getMobaMatchLineupVO() {
        return mobaMatchLineupVO;
    }

    public void setMobaMatchLineupVO(List<DotaBattle> mobaMatchLineupVO) {
        this.mobaMatchLineupVO = mobaMatchLineupVO;
    }
}
