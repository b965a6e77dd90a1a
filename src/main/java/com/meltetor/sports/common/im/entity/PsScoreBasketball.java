package com.meltetor.sports.common.im.entity;

/** A pushed score shown as a popup on the match list: the score itself and the text of the period it fell in. */
public class PsScoreBasketball {
    public java.lang.String basketBallChapter;
    public int matchId;
    public PsScore pushScore;

    /** The match of the pushed score. */
    public int getMatchId() {
        if (matchId != 0 || pushScore == null) return matchId;
        return pushScore.getMatchId();
    }
}
