/*
 * Read-only serializable team record holding sport id, team id, name and logo, all as strings. It
 * is the element type of teamList in LiveSearch.
 */
package com.meltetor.sports.baselib.data.live.data.entity;

import java.io.Serializable;
import java.util.List;

public class Teams implements Serializable {
    private String sportId;
    private String teamId;
    private String teamName;
    private String teamLogo;

    public String getSportId() {
        return sportId;
    }

    public String getTeamId() {
        return teamId;
    }

    public String getTeamName() {
        return teamName;
    }

    public String getTeamLogo() {
        return teamLogo;
    }
}
