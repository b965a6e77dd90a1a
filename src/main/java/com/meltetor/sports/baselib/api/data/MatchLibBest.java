/*
 * One ranked entry: its rank, a logo and name, three totals, an id that may refer to a team or a
 * player, and a team logo and name, all strings read through getters.
 */
package com.meltetor.sports.baselib.api.data;

import java.io.Serializable;
import java.util.List;

public class MatchLibBest implements Serializable {
    private String rank;
    private String logo;
    private String name;
    /**
     * total, extraTotal and thirdTotal are returned exactly as stored, with no parsing or
     * formatting, and any of them may be null.
     */
    private String total;
    private String extraTotal;
    private String thirdTotal;
    private String teamOrPlayerId;
    private String teamLogo;
    private String teamName;

    public String getRank() {
        return rank;
    }

    public String getLogo() {
        return logo;
    }

    public String getName() {
        return name;
    }

    public String getTotal() {
        return total;
    }

    public String getExtraTotal() {
        return extraTotal;
    }

    public String getThirdTotal() {
        return thirdTotal;
    }

    public String getTeamOrPlayerId() {
        return teamOrPlayerId;
    }

    public String getTeamLogo() {
        return teamLogo;
    }

    public String getTeamName() {
        return teamName;
    }
}
