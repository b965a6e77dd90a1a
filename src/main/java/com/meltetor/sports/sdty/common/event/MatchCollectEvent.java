/*
 * Carries matchId, focus and sportType, set by the constructor; the fields are public and the
 * getters return them as they are.
 */
package com.meltetor.sports.sdty.common.event;

/** A match was followed (focus 1) or unfollowed (focus 0). */
public class MatchCollectEvent {
    public int matchId;
    public int focus;
    public int sportType;

    public MatchCollectEvent(int matchId, int focus, int sportType) {
        this.matchId = matchId;
        this.focus = focus;
        this.sportType = sportType;
    }

    public int getMatchId() { return matchId; }

    public int getFocus() { return focus; }

    public int getSportType() { return sportType; }
}
