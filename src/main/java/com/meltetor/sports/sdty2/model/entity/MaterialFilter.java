/*
 * Holds one league entry for a filter list: its id, its display name and two selection flags.
 * MaterialFilterGroup keeps four lists of these.
 */
package com.meltetor.sports.sdty2.model.entity;

import java.io.Serializable;

public class MaterialFilter implements Serializable {
    private String leagueId;
    private String leagueName;
    /**
     * selected and lastSelected are separate booleans that both start false. No code here ties one
     * to the other, so callers must update each flag themselves.
     */
    private boolean selected;
    private boolean lastSelected;

    public String getLeagueId() {
        return leagueId;
    }

    public void setLeagueId(String leagueId) {
        this.leagueId = leagueId;
    }

    public String getLeagueName() {
        return leagueName;
    }

    public void setLeagueName(String leagueName) {
        this.leagueName = leagueName;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isLastSelected() {
        return lastSelected;
    }

    public void setLastSelected(boolean lastSelected) {
        this.lastSelected = lastSelected;
    }
}
