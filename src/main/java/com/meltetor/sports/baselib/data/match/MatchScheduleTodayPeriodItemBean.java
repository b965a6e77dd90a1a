/*
 * One period's score as team1 and team2, tagged with its match id, type code and type id.
 */
package com.meltetor.sports.baselib.data.match;

import java.io.Serializable;
import java.util.List;

public class MatchScheduleTodayPeriodItemBean implements Serializable {
    public int team1;
    public int team2;
    public int matchId;
    public String typeCode;
    public int typeId;

    public int getTeam1() {
        return team1;
    }

    public int getTeam2() {
        return team2;
    }
}
