package com.meltetor.sports.sdty.common.event;

/**
 * A follow change on the followed-matches tab of a sport: the tab pages of that sport's type jump
 * back to their first tab. Posters pass the sport (match) type; matchId carries the same value
 * for older readers.
 */
public class MatchAttentionEvent {

    public int matchId;

    /** The sport type of the followed tab that changed. */
    public int matchType;

    public MatchAttentionEvent(int matchType) {
        this.matchId = matchType;
        this.matchType = matchType;
    }
}
