package com.meltetor.sports.common.im.entity;

/**
 * A pair of counts of one match (for example corner kicks): home (team1), away (team2), and the match
 * time they were reached at (0 when unknown).
 */
public class ScoreBean {
    private final int team1;
    private final int team2;
    private long time;

    public ScoreBean(int team1, int team2) {
        this.team1 = team1;
        this.team2 = team2;
    }

    public ScoreBean(int team1, int team2, long time) {
        this(team1, team2);
        this.time = time;
    }

    public int getTeam1() {
        return team1;
    }

    public int getTeam2() {
        return team2;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
