/*
 * Serializable parameters for the match database page: sport type, league id, season id and a tab
 * index.
 */
package com.meltetor.sports.base.utils.launcher.entity;

import java.io.Serializable;
import java.util.List;

public class MatchLibDetailParams implements Serializable {
    private int tabIndex;
    private String seasonId;
    private String leagueId;
    private int sportType;

    public MatchLibDetailParams() {
    }

    /**
     * tabIndex is not taken here, so it stays 0 until setTabIndex is called.
     */
    public MatchLibDetailParams(int sportType, String leagueId, String seasonId) {
        this.sportType = sportType;
        this.leagueId = leagueId;
        this.seasonId = seasonId;
    }


    public int getTabIndex() {
        return tabIndex;
    }

    /**
     * The only setter; the other three values are fixed once constructed.
     */
    public void setTabIndex(int tabIndex) {
        this.tabIndex = tabIndex;
    }

    public String getSeasonId() {
        return seasonId;
    }

    public String getLeagueId() {
        return leagueId;
    }

    public int getSportType() {
        return sportType;
    }
}
