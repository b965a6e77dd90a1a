/*
 * Holds a decoded score push: the match id, an int sport id, a list of events and a nested Battle
 * with the host and away scores as ints. Setters store the list and the Battle by reference and
 * getters return those same objects, so a change made through getEvents is seen by every holder of
 * this push.
 */
package com.meltetor.sports.sdty3.model;

import java.util.List;

/** An e-sports score push: the match, its sport and its events, with the current battle score. */
public class MatchPush {
    private String matchId;
    private int sportId;
    /**
     * Null until set, so a push with no events list differs from one with an empty list and
     * readers must handle both.
     */
    private List<MatchPushEvent> events;
    /**
     * Null until set, so getBattle().getHostScore() throws if the push carried no battle.
     */
    private Battle battle;
    /** Battle (map) score carried by the push. */
    public static class Battle {
        private int hostScore;
        private int awayScore;
    
        public int getHostScore() {
            return hostScore;
        }
    
        public void setHostScore(int hostScore) {
            this.hostScore = hostScore;
        }
    
        public int getAwayScore() {
            return awayScore;
        }
    
        public void setAwayScore(int awayScore) {
            this.awayScore = awayScore;
        }
    }

    public String getMatchId() {
        return matchId;
    }

    public void setMatchId(String matchId) {
        this.matchId = matchId;
    }

    public int getSportId() {
        return sportId;
    }

    public void setSportId(int sportId) {
        this.sportId = sportId;
    }

    public List<MatchPushEvent> getEvents() {
        return events;
    }

    public void setEvents(List<MatchPushEvent> events) {
        this.events = events;
    }

    public Battle getBattle() {
        return battle;
    }

    public void setBattle(Battle battle) {
        this.battle = battle;
    }
}
