package com.meltetor.sports.common.im.entity;

public class EventPhraseBean {
    private int itemType;
    private java.lang.String guestTeamLogo;
    private java.lang.String guestTeamName;
    private java.lang.String hostTeamLogo;
    private java.lang.String hostTeamName;

    public int getItemType() {
        return itemType;
    }
    public void setGuestTeamLogo(java.lang.String p0) {
        this.guestTeamLogo = p0;
    }
    public void setGuestTeamName(java.lang.String p0) {
        this.guestTeamName = p0;
    }
    public void setHostTeamLogo(java.lang.String p0) {
        this.hostTeamLogo = p0;
    }
    public void setHostTeamName(java.lang.String p0) {
        this.hostTeamName = p0;
    }
    public void setItemType(int p0) {
        this.itemType = p0;
    }
}
