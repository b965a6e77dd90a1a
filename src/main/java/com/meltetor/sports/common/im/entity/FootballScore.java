package com.meltetor.sports.common.im.entity;

/** A pushed football score: the match, its current and half-time scores and its corner kicks (host team1, guest team2). */
public class FootballScore {
    private ScoreBean cornerKicks;
    private ScoreBean currentScore;
    private ScoreBean halfScore;
    private int matchId;

    public String dataType;
    public ScoreBean getCornerKicks() {
        return cornerKicks;
    }
    public ScoreBean getCurrentScore() {
        return currentScore;
    }
    public ScoreBean getHalfScore() {
        return halfScore;
    }
    public int getMatchId() {
        return matchId;
    }
}
