/*
 * Plain data holder with public fields and a few getters. The full constructor fills in the names,
 * side, counts and times, and derives totalNum from the counts. eventId, eventType and time are
 * left for callers to set. The no-arg constructor leaves every field at its default.
 */
package com.meltetor.sports.common.im.entity;

/**
 * One football event push of a match (goal, corner kick…): which side (team 1 host, 2 guest), the
 * counts after it, when it happened (occurTime, and time in minutes for ordering) and the match's names.
 */
public class EventBean {
    public int matchId;
    public String eventId;
    public int eventType;
    public int team;
    public int homeNum;
    public int awayNum;
    public int totalNum;
    public int time;
    public long occurTime;
    public long matchTime;
    public String homeTeamName;
    public String tcHostTeamName;
    public String enHomeTeamName;
    public String awayTeamName;
    public String tcAwayTeamName;
    public String enAwayTeamName;

    public EventBean() {
    }

    public EventBean(int matchId, int team, String homeTeamName, String tcHostTeamName, String enHomeTeamName,
                     String awayTeamName, String tcAwayTeamName, String enAwayTeamName,
                     int homeNum, int awayNum, long occurTime, long matchTime) {
        this.matchId = matchId;
        this.team = team;
        this.homeTeamName = homeTeamName;
        this.tcHostTeamName = tcHostTeamName;
        this.enHomeTeamName = enHomeTeamName;
        this.awayTeamName = awayTeamName;
        this.tcAwayTeamName = tcAwayTeamName;
        this.enAwayTeamName = enAwayTeamName;
        this.homeNum = homeNum;
        this.awayNum = awayNum;
        // Derived once here: homeNum 2 and awayNum 1 give totalNum 3. Changing homeNum or awayNum
        // later through the public fields does not update it.
        this.totalNum = homeNum + awayNum;
        this.occurTime = occurTime;
        this.matchTime = matchTime;
    }

    public int getMatchId() {
        return matchId;
    }

    public int getHomeNum() {
        return homeNum;
    }

    public int getAwayNum() {
        return awayNum;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public int getEventType() {
        return eventType;
    }

    public void setEventType(int eventType) {
        // No constructor sets the event type, so it stays 0 until this is called.
        this.eventType = eventType;
    }
}
