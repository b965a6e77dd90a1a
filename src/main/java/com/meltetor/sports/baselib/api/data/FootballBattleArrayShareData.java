/*
 * Bundles the names, logos, coaches, formations and lineup lists of both teams with match details
 * (league, round, scores, time, referee) and an app download address. The host and guest fields
 * mirror each other, and all of them are read through getters only.
 */
package com.meltetor.sports.baselib.api.data;

import java.io.Serializable;
import java.util.List;

public class FootballBattleArrayShareData implements Serializable {
    private String hostCoachName;
    private String hostFormation;
    private String guestCoachName;
    private String guestFormation;
    private List<MatchLineupItemBean> hostList;
    /**
     * hostPos0 holds one MatchLineupItemBean outside hostList; guestPos0 pairs with guestList the
     * same way.
     */
    private MatchLineupItemBean hostPos0;
    private List<MatchLineupItemBean> guestList;
    private MatchLineupItemBean guestPos0;
    private String hostLogo;
    private String hostName;
    private String league;
    private String round;
    /**
     * Scores and time are strings, so they are shown as given and must be parsed before any
     * arithmetic.
     */
    private String hostTeamScore;
    private String guestTeamScore;
    private String time;
    private String guestLogo;
    private String guestName;
    private String refereeName;
    private String appDownloadUrl;

    public String getHostCoachName() {
        return hostCoachName;
    }

    public String getHostFormation() {
        return hostFormation;
    }

    public String getGuestCoachName() {
        return guestCoachName;
    }

    public String getGuestFormation() {
        return guestFormation;
    }

    /**
     * The list getters return the stored lists themselves, or null when a list is absent.
     */
    public List<MatchLineupItemBean> getHostList() {
        return hostList;
    }

    public MatchLineupItemBean getHostPos0() {
        return hostPos0;
    }

    public List<MatchLineupItemBean> getGuestList() {
        return guestList;
    }

    public MatchLineupItemBean getGuestPos0() {
        return guestPos0;
    }

    public String getHostLogo() {
        return hostLogo;
    }

    public String getHostName() {
        return hostName;
    }

    public String getLeague() {
        return league;
    }

    public String getRound() {
        return round;
    }

    public String getHostTeamScore() {
        return hostTeamScore;
    }

    public String getGuestTeamScore() {
        return guestTeamScore;
    }

    public String getTime() {
        return time;
    }

    public String getGuestLogo() {
        return guestLogo;
    }

    public String getGuestName() {
        return guestName;
    }

    public String getRefereeName() {
        return refereeName;
    }

    public String getAppDownloadUrl() {
        return appDownloadUrl;
    }
}
