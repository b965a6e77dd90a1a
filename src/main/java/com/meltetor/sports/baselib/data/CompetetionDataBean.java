/*
 * Holds one team's profile for a competition list; every field is public except the team name,
 * which is private with only a getter and no setter.
 */
package com.meltetor.sports.baselib.data;

import java.io.Serializable;
import java.util.List;

public class CompetetionDataBean implements Serializable {
    public int id;
    public int isFollow;
    private String competetionTeamName;
    public String logoUrl;
    public int worldRank;
    public int tournamentRank;
    public String countryName;
    public String establishDate;
    public String region;
    public String playerAge;
    public String totalEarnings;

    public String getCompetetionTeamName() {
        return competetionTeamName;
    }
}
