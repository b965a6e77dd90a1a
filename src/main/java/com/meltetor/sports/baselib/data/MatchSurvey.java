/*
 * Four ints, isHight, type, homeTeam and awayTeam, readable through getters only; with no setters,
 * reflection or code in this class fills them.
 */
package com.meltetor.sports.baselib.data;

import java.io.Serializable;
import java.util.List;

public class MatchSurvey implements Serializable {
    private int isHight;
    private int type;
    private int homeTeam;
    private int awayTeam;

    public int getIsHight() {
        return isHight;
    }

    public int getType() {
        return type;
    }

    public int getHomeTeam() {
        return homeTeam;
    }

    public int getAwayTeam() {
        return awayTeam;
    }
}
