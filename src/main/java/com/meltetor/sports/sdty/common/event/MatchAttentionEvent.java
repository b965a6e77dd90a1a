package com.meltetor.sports.sdty.common.event;

/**
 * Event naming a single match by its id.
 */
public class MatchAttentionEvent {

    public int matchId;

    public MatchAttentionEvent(int matchId) {
        this.matchId = matchId;
    }
}
