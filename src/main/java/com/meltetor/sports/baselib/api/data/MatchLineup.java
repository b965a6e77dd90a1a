/*
 * Holds both sides of a match lineup in mirrored fields: for host and guest alike, a coach name, a
 * team logo and a list of MatchLineupItemBean rows.
 */
package com.meltetor.sports.baselib.api.data;

import java.io.Serializable;
import java.util.List;

public class MatchLineup implements Serializable {
    private String hostCoachName;
    private String hostTeamLogo;
    private List<MatchLineupItemBean> hostTeamMatchLineupList;
    private String guestCoachName;
    private String guestTeamLogo;
    private List<MatchLineupItemBean> guestTeamMatchLineupList;

    public String getHostCoachName() {
        return hostCoachName;
    }

    public String getHostTeamLogo() {
        return hostTeamLogo;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller that changes it changes this object;
     * it is null if never filled.
     */
    public List<MatchLineupItemBean> getHostTeamMatchLineupList() {
        return hostTeamMatchLineupList;
    }

    public String getGuestCoachName() {
        return guestCoachName;
    }

    public String getGuestTeamLogo() {
        return guestTeamLogo;
    }

    public List<MatchLineupItemBean> getGuestTeamMatchLineupList() {
        return guestTeamMatchLineupList;
    }
}
