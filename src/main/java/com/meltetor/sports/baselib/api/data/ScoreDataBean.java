/*
 * One team's row in a standings table: rank, logo, name, games, wins, draws, losses, goals for and
 * against, goal difference and score, all Strings except teamId and promotionId.
 */
package com.meltetor.sports.baselib.api.data;

import java.io.Serializable;
import java.util.List;

public class ScoreDataBean implements Serializable {
    /**
     * teamId, rank and teamLogo are public and have no getters, so they are read and written
     * directly.
     */
    public int teamId;
    private int promotionId;
    public String rank;
    public String teamLogo;
    private String teamName;
    private String totalNum;
    private String winNum;
    private String drawNum;
    private String loseNum;
    private String goals;
    private String loseGoals;
    private String goalDifferential;
    /**
     * Every count here is a String, so sorting rows on one needs parsing: as text "10" sorts
     * before "9".
     */
    private String score;

    public int getPromotionId() {
        return promotionId;
    }

    public String getTeamName() {
        return teamName;
    }

    public String getTotalNum() {
        return totalNum;
    }

    public String getWinNum() {
        return winNum;
    }

    public String getDrawNum() {
        return drawNum;
    }

    public String getLoseNum() {
        return loseNum;
    }

    public String getGoals() {
        return goals;
    }

    public String getLoseGoals() {
        return loseGoals;
    }

    public String getGoalDifferential() {
        return goalDifferential;
    }

    public String getScore() {
        return score;
    }
}
