/*
 * Holds one league option of the filter as an id, a name and a logo, plus a mutable selected flag.
 * setSelected changes only this object, so keeping options exclusive or counting the chosen ones
 * is left to the code that holds the list.
 */
package com.meltetor.sports.sdty3.model;

/** A league choice of the e-sports league filter (tournament list); selected marks the chosen ones. */
public class MatchFilter {
    private String leagueId;
    private String leagueName;
    private String leagueLogo;
    /**
     * Starts false, so a newly built option is unselected.
     */
    private boolean selected;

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

    public String getLeagueLogo() {
        return leagueLogo;
    }

    public void setLeagueLogo(String leagueLogo) {
        this.leagueLogo = leagueLogo;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
