package com.meltetor.sports.common.im.entity;

import java.io.Serializable;

/**
 * Base of the pushed score messages: every message belongs to one match.
 */
public abstract class PsBean implements Serializable {

    protected int matchId;

    public int getMatchId() {
        return matchId;
    }

    public void setMatchId(int matchId) {
        this.matchId = matchId;
    }
}
