package com.meltetor.sports.common.data.bean;

public class MatchInfo {
    private java.lang.String animationUrl;
    private java.lang.String awayId;
    private java.lang.String awayLogo;
    private java.lang.String awayName;
    private java.lang.String awayScore;
    private java.util.List battleIds;
    private java.lang.String bliveUrl;
    private java.lang.String bo;
    private int hasFollow;
    private int hasLive;
    private java.lang.String hostId;
    private java.lang.String hostLogo;
    private java.lang.String hostName;
    private java.lang.String hostScore;
    private java.lang.String leagueId;
    private java.lang.String leagueName;
    private boolean matchId;
    private int matchTime;
    private int matchType;
    private boolean pushUrl1;
    private boolean pushUrl2;
    private boolean pushUrl3;
    private boolean status;
    private java.lang.String tournamentLogo;
    private java.util.List twitchLiveUrl;
    private int videoSources;
    private boolean hasNaMiVideoLiveUrl;
    private boolean hasTwitchLiveUrl;
    private boolean hasVideoLiveUrl;
    private boolean timeRefresh;

    public boolean enableAppointment() {
        return false;
    }
    public java.lang.String getAnimationUrl() {
        return animationUrl;
    }
    public java.lang.String getAwayId() {
        return awayId;
    }
    public java.lang.String getAwayLogo() {
        return awayLogo;
    }
    public java.lang.String getAwayName() {
        return awayName;
    }
    public java.lang.String getAwayScore() {
        return awayScore;
    }
    public java.util.List getBattleIds() {
        return battleIds;
    }
    public java.lang.String getBliveUrl() {
        return bliveUrl;
    }
    public java.lang.String getBo() {
        return bo;
    }
    public int getHasFollow() {
        return hasFollow;
    }
    public int getHasLive() {
        return hasLive;
    }
    public java.lang.String getHostId() {
        return hostId;
    }
    public java.lang.String getHostLogo() {
        return hostLogo;
    }
    public java.lang.String getHostName() {
        return hostName;
    }
    public java.lang.String getHostScore() {
        return hostScore;
    }
    public java.lang.String getLeagueId() {
        return leagueId;
    }
    public java.lang.String getLeagueName() {
        return leagueName;
    }
    public boolean getMatchId() {
        return matchId;
    }
    public int getMatchTime() {
        return matchTime;
    }
    public int getMatchType() {
        return matchType;
    }
    public boolean getPushUrl1() {
        return pushUrl1;
    }
    public boolean getPushUrl2() {
        return pushUrl2;
    }
    public boolean getPushUrl3() {
        return pushUrl3;
    }
    public boolean getStatus() {
        return status;
    }
    public java.lang.String getTournamentLogo() {
        return tournamentLogo;
    }
    public java.util.List getTwitchLiveUrl() {
        return twitchLiveUrl;
    }
    public int getVideoSources() {
        return videoSources;
    }
    public boolean isHasNaMiVideoLiveUrl() {
        return hasNaMiVideoLiveUrl;
    }
    public boolean isHasTwitchLiveUrl() {
        return hasTwitchLiveUrl;
    }
    public boolean isHasVideoLiveUrl() {
        return hasVideoLiveUrl;
    }
    public boolean isTimeRefresh() {
        return timeRefresh;
    }
    public void setBattleIds(java.util.ArrayList p0) {
    }
    public void setHasFollow(int p0) {
        this.hasFollow = p0;
    }
    public void setTimeRefresh(boolean p0) {
        this.timeRefresh = p0;
    }
    public java.lang.Object whichOneVideoSource() {
        return null;
    }
}
