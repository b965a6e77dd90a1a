package com.meltetor.sports.common.im.entity;

public class ScoreBean {
    private int team1;
    private boolean team2;
    private long time;

    public int getTeam1() {
        return team1;
    }
    public boolean getTeam2() {
        return team2;
    }
    public long getTime() {
        return time;
    }
    public java.lang.Object setTeam1(int p0) {
        this.team1 = p0;
        return null;
    }
    public java.lang.Object setTeam2(int p0) {
        return null;
    }
}
