/*
 * All eight values are Strings with getters only and are never assigned in the class, so each is
 * null until filled from outside.
 */
package com.meltetor.sports.baselib.api.entity;

import java.io.Serializable;
import java.util.List;

/** One team's handicap and goal-line trend over its recent matches. */
public class Trend implements Serializable {
    private String total;
    private String win;
    private String draw;
    private String lose;
    /**
     * Rates are stored, not computed from win and total here, so they can disagree with the
     * counts.
     */
    private String winRate;
    private String big;
    private String small;
    private String bigRate;

    public String getTotal() {
        return total;
    }

    public String getWin() {
        return win;
    }

    public String getDraw() {
        return draw;
    }

    public String getLose() {
        return lose;
    }

    public String getWinRate() {
        return winRate;
    }

    public String getBig() {
        return big;
    }

    public String getSmall() {
        return small;
    }

    public String getBigRate() {
        return bigRate;
    }
}
