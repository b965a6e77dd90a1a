package com.meltetor.sports.common.im.entity;

public class PsScoreBasketball {
    private java.lang.String matchIdValue;

    public java.lang.String basketBallChapter;
    public java.lang.String matchId;
    public int pushScore;
    public java.lang.String getMatchId() {
        return matchIdValue;
    }
}
