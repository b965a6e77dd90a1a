package com.meltetor.sports.common.im.entity;

public class FootballScore {
    private java.lang.Object cornerKicks;
    private int currentScore;
    private int halfScore;
    private boolean matchId;

    public int dataType;
    public java.lang.Object getCornerKicks() {
        return cornerKicks;
    }
    public int getCurrentScore() {
        return currentScore;
    }
    public int getHalfScore() {
        return halfScore;
    }
    public boolean getMatchId() {
        return matchId;
    }
}
