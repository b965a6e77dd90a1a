/*
 * Row model for a multi-item list adapter: getItemType, required by MultiItemEntity, tells the
 * adapter which row layout to use. The four team fields carry names and logo URLs for the row.
 * Every field is filled through its setter, and none is required.
 */
package com.meltetor.sports.common.im.entity;

/** A row of the live text list; item type 4 is the teams heading. */
public class EventPhraseBean implements com.chad.library.adapter.base.entity.MultiItemEntity {
    private int itemType;
    private java.lang.String guestTeamLogo;
    private java.lang.String guestTeamName;
    private java.lang.String hostTeamLogo;
    private java.lang.String hostTeamName;

    /**
     * Returns 0 until setItemType is called.
     */
    public int getItemType() {
        return itemType;
    }
    public void setGuestTeamLogo(java.lang.String guestTeamLogo) {
        this.guestTeamLogo = guestTeamLogo;
    }
    public void setGuestTeamName(java.lang.String guestTeamName) {
        this.guestTeamName = guestTeamName;
    }
    public void setHostTeamLogo(java.lang.String hostTeamLogo) {
        this.hostTeamLogo = hostTeamLogo;
    }
    public void setHostTeamName(java.lang.String hostTeamName) {
        this.hostTeamName = hostTeamName;
    }
    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
    public java.lang.String getGuestTeamLogo() {
        return guestTeamLogo;
    }
    public java.lang.String getGuestTeamName() {
        return guestTeamName;
    }
    public java.lang.String getHostTeamLogo() {
        return hostTeamLogo;
    }
    public java.lang.String getHostTeamName() {
        return hostTeamName;
    }
}
