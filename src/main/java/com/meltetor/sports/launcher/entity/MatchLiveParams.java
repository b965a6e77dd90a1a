/*
 * Parameters of a match page, sent under "params" by LiveLauncher.startMatchLive, which also puts
 * matchId as its own int extra and picks the target activity from sportType.
 */
package com.meltetor.sports.launcher.entity;

public class MatchLiveParams implements java.io.Serializable {
    /**
     * The getter and setter hand over this same HashMap rather than a copy, so changes the caller
     * makes after setMap show up in these params; it stays null until set.
     */
    private java.util.HashMap<String, String> map;
    private int matchId;
    private boolean openFullScreen;
    private int playType;
    private java.lang.String playUrl;
    private java.lang.String startAnimUrl;
    private boolean is45;
    /**
     * Left at 0 when unset; LiveLauncher then asks RouterIntent for the class of sport 0 and, on a
     * null answer, reopens the calling activity's own class.
     */
    private int sportType;

    public java.util.HashMap<String, String> getMap() {
        return map;
    }
    public int getMatchId() {
        return matchId;
    }
    public int getPlayType() {
        return playType;
    }
    public java.lang.String getPlayUrl() {
        return playUrl;
    }
    public java.lang.String getStartAnimUrl() {
        return startAnimUrl;
    }
    public boolean isIs45() {
        return is45;
    }
    public void setMap(java.util.HashMap<String, String> map) {
        this.map = map;
    }
    public void setMatchId(int matchId) {
        this.matchId = matchId;
    }
    public void setPlayType(int playType) {
        this.playType = playType;
    }
    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }
    public void setStartAnimUrl(String startAnimUrl) {
        this.startAnimUrl = startAnimUrl;
    }
    public void setIs45(boolean is45) {
        this.is45 = is45;
    }
    /** 1 football, 2 basketball, 3 baseball, 5 tennis: picks the detail page. */
    public int getSportType() {
        return sportType;
    }
    public void setSportType(int sportType) {
        this.sportType = sportType;
    }
    public boolean isOpenFullScreen() {
        return openFullScreen;
    }
    public void setOpenFullScreen(boolean openFullScreen) {
        this.openFullScreen = openFullScreen;
    }
}
