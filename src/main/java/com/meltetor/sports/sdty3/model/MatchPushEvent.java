package com.meltetor.sports.sdty3.model;

/** One score event of an e-sports push: the achieve type and the team (1 host, 2 away). */
public class MatchPushEvent {
    private int type;
    private int team;
    private String matchId;
    private int matchType;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getTeam() {
        return team;
    }

    public void setTeam(int team) {
        this.team = team;
    }

    public String getMatchId() {
        return matchId;
    }

    public void setMatchId(String matchId) {
        this.matchId = matchId;
    }

    public int getMatchType() {
        return matchType;
    }

    public void setMatchType(int matchType) {
        this.matchType = matchType;
    }
}
