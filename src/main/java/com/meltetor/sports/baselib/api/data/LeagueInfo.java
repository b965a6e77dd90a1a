/*
 * Describes a league's header data: logo, two names, counts and value as strings, a colour string
 * and an int follow flag.
 */
package com.meltetor.sports.baselib.api.data;

import java.io.Serializable;
import java.util.List;

public class LeagueInfo implements Serializable {
    /**
     * followFlag is the only field with a setter, so it alone can change after the object is
     * filled; it defaults to 0.
     */
    private int followFlag;
    private String logoUrl;
    private String cnName;
    private String enName;
    /**
     * Counts such as teamNum and playerNum are strings, so they may be null and need parsing
     * before arithmetic.
     */
    private String teamNum;
    private String playerNum;
    private String playerValue;
    private String foreignNum;
    private String leagueColor;

    public int getFollowFlag() {
        return followFlag;
    }

    public void setFollowFlag(int followFlag) {
        this.followFlag = followFlag;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public String getCnName() {
        return cnName;
    }

    public String getEnName() {
        return enName;
    }

    public String getTeamNum() {
        return teamNum;
    }

    public String getPlayerNum() {
        return playerNum;
    }

    public String getPlayerValue() {
        return playerValue;
    }

    public String getForeignNum() {
        return foreignNum;
    }

    public String getLeagueColor() {
        return leagueColor;
    }
}
