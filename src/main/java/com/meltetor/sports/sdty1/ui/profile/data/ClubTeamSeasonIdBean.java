/*
 * Holds the team and season ids returned by the anchor or match team lookup. ProfileClubVM passes
 * both ids into requestClubBasics.
 */
package com.meltetor.sports.sdty1.ui.profile.data;

import java.io.Serializable;

public class ClubTeamSeasonIdBean implements Serializable {
    private String teamId;
    private String seasonId;

    public String getTeamId() {
        return teamId;
    }

    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }

    public String getSeasonId() {
        return seasonId;
    }

    public void setSeasonId(String seasonId) {
        this.seasonId = seasonId;
    }
}
