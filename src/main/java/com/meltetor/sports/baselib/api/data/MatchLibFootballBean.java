/*
 * Every figure, whether count, average or rate, arrives as a string and is returned unchanged, so
 * nothing is computed or validated here.
 */
package com.meltetor.sports.baselib.api.data;

import java.io.Serializable;
import java.util.List;

/** A football league season in figures: matches, goals, results by side, and its champion. */
public class MatchLibFootballBean implements Serializable {
    private String matchNum;
    private String finishedNum;
    private String goals;
    private String avgGoals;
    /**
     * hostWinRate, drawRate and guestWinRate are separate strings, and nothing checks that they
     * add up, for example to 100.
     */
    private String hostWinRate;
    private String drawRate;
    private String guestWinRate;
    private String championName;

    public String getMatchNum() {
        return matchNum;
    }

    public String getFinishedNum() {
        return finishedNum;
    }

    public String getGoals() {
        return goals;
    }

    public String getAvgGoals() {
        return avgGoals;
    }

    public String getHostWinRate() {
        return hostWinRate;
    }

    public String getDrawRate() {
        return drawRate;
    }

    public String getGuestWinRate() {
        return guestWinRate;
    }

    public String getChampionName() {
        return championName;
    }
}
