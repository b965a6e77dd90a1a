package com.meltetor.sports.common.im.entity;

public class PsScoreTennis {
    private java.lang.String matchIdValue;

    public java.lang.String chapterDes;
    public java.lang.String matchId;
    public int pushScore;
    public java.lang.String getMatchId() {
        return matchIdValue;
    }
}
