package com.meltetor.sports.common.im.entity;

public class PsScore {
    private int guestTeamNormalTimeScore;
    private int guestTeamScoreValue;
    private boolean hostTeamNormalTimeScore;
    private int hostTeamScoreValue;
    private boolean matchIdValue;
    private int sportId;
    private int totalScoreValue;
    private boolean hostScore;

    public int dataType;
    public java.lang.String enGuestTeamName;
    public java.lang.String enHostTeamName;
    public java.lang.String guestTeamLogo;
    public java.lang.String guestTeamName;
    public int guestTeamScore;
    public java.lang.String hostTeamLogo;
    public java.lang.String hostTeamName;
    public int hostTeamScore;
    public java.lang.String matchId;
    public int matchTime;
    public java.lang.String tcGuestTeamName;
    public java.lang.String tcHostTeamName;
    public java.lang.Object timePlayed;
    public int totalScore;
    public java.lang.Object updateTimestamp;
    public int getGuestTeamNormalTimeScore() {
        return guestTeamNormalTimeScore;
    }
    public int getGuestTeamScore() {
        return guestTeamScoreValue;
    }
    public boolean getHostTeamNormalTimeScore() {
        return hostTeamNormalTimeScore;
    }
    public int getHostTeamScore() {
        return hostTeamScoreValue;
    }
    public boolean getMatchId() {
        return matchIdValue;
    }
    public int getSportId() {
        return sportId;
    }
    public int getTotalScore() {
        return totalScoreValue;
    }
    public void setHostScore(boolean p0) {
        this.hostScore = p0;
    }
    public void setTotalScore(int p0) {
        this.totalScoreValue = p0;
    }
}
