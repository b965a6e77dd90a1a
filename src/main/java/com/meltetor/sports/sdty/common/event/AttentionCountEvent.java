package com.meltetor.sports.sdty.common.event;

/** The number of followed matches of one sport (and league; -1 outside a league page) changed. */
public class AttentionCountEvent {
    public int count;
    public int matchType;
    public int leagueId;
    public int position;

    public AttentionCountEvent(int count, int matchType, int leagueId) {
        this.count = count;
        this.matchType = matchType;
        this.leagueId = leagueId;
        this.position = leagueId;
    }
}
