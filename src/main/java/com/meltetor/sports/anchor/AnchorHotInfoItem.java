package com.meltetor.sports.anchor;

public class AnchorHotInfoItem {
    private boolean anchorList;
    private java.lang.String guestTeamName;
    private java.lang.String hostTeamName;
    private java.lang.String leagueName;

    public boolean getAnchorList() {
        return anchorList;
    }
    public java.lang.String getGuestTeamName() {
        return guestTeamName;
    }
    public java.lang.String getHostTeamName() {
        return hostTeamName;
    }
    public java.lang.String getLeagueName() {
        return leagueName;
    }
}
