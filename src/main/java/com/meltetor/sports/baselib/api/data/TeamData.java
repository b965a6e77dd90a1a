/*
 * Fourteen read-only String fields: match count, win, draw and lose, goals scored and lost,
 * possession, shots, shots on target, pass percentage, corners, fouls, yellow and red. Since the
 * class never assigns them, each is null until filled from outside.
 */
package com.meltetor.sports.baselib.api.data;

import java.io.Serializable;
import java.util.List;

/** A football team's statistics over the chosen seasons. */
public class TeamData implements Serializable {
    private String matches;
    private String win;
    private String draw;
    private String lose;
    private String goals;
    private String lostGoals;
    /**
     * possession and passesPercent are Strings like the counts, so any percent sign is whatever
     * the text holds; turning them into numbers needs parsing that copes with null.
     */
    private String possession;
    private String shots;
    private String shotsOnTarget;
    private String passesPercent;
    private String corners;
    private String fouls;
    private String yellow;
    private String red;

    public String getMatches() {
        return matches;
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

    public String getGoals() {
        return goals;
    }

    public String getLostGoals() {
        return lostGoals;
    }

    public String getPossession() {
        return possession;
    }

    public String getShots() {
        return shots;
    }

    public String getShotsOnTarget() {
        return shotsOnTarget;
    }

    public String getPassesPercent() {
        return passesPercent;
    }

    public String getCorners() {
        return corners;
    }

    public String getFouls() {
        return fouls;
    }

    public String getYellow() {
        return yellow;
    }

    public String getRed() {
        return red;
    }
}
