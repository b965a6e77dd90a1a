package com.meltetor.sports.common.im.entity;

public class EventBean {
    private int awayNumValue;
    private int homeNumValue;
    private java.lang.String matchIdValue;
    private int totalNumValue;
    private int eventTypeValue;

    public int awayNum;
    public java.lang.String awayTeamName;
    public java.lang.String enAwayTeamName;
    public java.lang.String enHomeTeamName;
    public java.lang.String eventId;
    public int eventType;
    public int homeNum;
    public java.lang.String homeTeamName;
    public boolean matchId;
    public java.lang.String matchTime;
    public java.lang.String occurTime;
    public java.lang.String tcAwayTeamName;
    public java.lang.String tcHostTeamName;
    public int team;
    public int time;
    public boolean totalNum;
    public int getAwayNum() {
        return awayNumValue;
    }
    public int getHomeNum() {
        return homeNumValue;
    }
    public java.lang.String getMatchId() {
        return matchIdValue;
    }
    public int getTotalNum() {
        return totalNumValue;
    }
    public void setEventType(int p0) {
        this.eventTypeValue = p0;
    }
}
