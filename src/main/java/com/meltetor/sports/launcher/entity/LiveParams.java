/*
 * Launch parameters of a live room, put whole into the intent under "params" by LiveLauncher and
 * read back with ParamsUtil. Fields the chosen constructor does not set keep Java defaults: null
 * strings, zero ints, false for openFullScreen.
 */
package com.meltetor.sports.launcher.entity;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape; adding or removing a
 * field changes it, and an instance serialized with the old shape can no longer be read.
 */
public class LiveParams implements java.io.Serializable {
    private java.lang.String anchorId;
    private int from;
    private java.lang.String tabName;
    private boolean openFullScreen;
    private int flag;
    private int isGreenLive;
    private java.lang.String matchType;
    /**
     * Zero, the default, makes LiveLauncher call startActivity; only a value above zero from an
     * Activity context asks for a result, e.g. 5 comes back to that activity's onActivityResult.
     */
    private int requestCode;

    public LiveParams() {
    }

    public LiveParams(String anchorId) {
        this.anchorId = anchorId;
    }

    /** tabName names the room tab to open on ("聊天", "主播" …). */
    public LiveParams(String anchorId, String tabName) {
        this.anchorId = anchorId;
        this.tabName = tabName;
    }

    public LiveParams(String anchorId, int from) {
        this.anchorId = anchorId;
        this.from = from;
    }

    public java.lang.String getAnchorId() {
        return anchorId;
    }
    public int getFrom() {
        return from;
    }
    public java.lang.String getTabName() {
        return tabName;
    }
    public boolean isOpenFullScreen() {
        return openFullScreen;
    }
    public void setAnchorId(java.lang.String anchorId) {
        this.anchorId = anchorId;
    }
    public void setFlag(int flag) {
        this.flag = flag;
    }
    public void setIsGreenLive(int isGreenLive) {
        this.isGreenLive = isGreenLive;
    }
    public void setMatchType(java.lang.String matchType) {
        this.matchType = matchType;
    }
    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }
    public void setTabName(java.lang.String tabName) {
        this.tabName = tabName;
    }
    public int getRequestCode() {
        return requestCode;
    }
    public int getFlag() {
        return flag;
    }
    public int getIsGreenLive() {
        return isGreenLive;
    }
    public String getMatchType() {
        return matchType;
    }
    public void setFrom(int from) {
        this.from = from;
    }
    public void setOpenFullScreen(boolean openFullScreen) {
        this.openFullScreen = openFullScreen;
    }
}
