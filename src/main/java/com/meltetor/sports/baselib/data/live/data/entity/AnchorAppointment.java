/*
 * Holds a bookable match entry: ids, time, date, tournament, status and both teams' names and
 * logos, plus a userIsAppointment flag. Only the flag and matchDate have setters, so after loading
 * a caller can toggle the flag and rewrite the date text while every other value stays as loaded.
 */
package com.meltetor.sports.baselib.data.live.data.entity;

import java.io.Serializable;
import java.util.List;

public class AnchorAppointment implements Serializable {
    private boolean userIsAppointment;
    private String matchId;
    /**
     * matchTime and matchDate are separate strings; nothing here parses either or derives one from
     * the other.
     */
    private String matchTime;
    private String matchDate;
    private String tournamentName;
    /**
     * status and statusCode are kept side by side as strings with no mapping between them here.
     */
    private String status;
    private String statusCode;
    private String sportId;
    private String hostTeamLogo;
    private String hostTeamName;
    private String guestTeamLogo;
    private String guestTeamName;

    public boolean isUserIsAppointment() {
        return userIsAppointment;
    }

    public void setUserIsAppointment(boolean userIsAppointment) {
        this.userIsAppointment = userIsAppointment;
    }

    public String getMatchId() {
        return matchId;
    }

    public String getMatchTime() {
        return matchTime;
    }

    public String getMatchDate() {
        return matchDate;
    }

    public void setMatchDate(String matchDate) {
        this.matchDate = matchDate;
    }

    public String getTournamentName() {
        return tournamentName;
    }

    public String getStatus() {
        return status;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public String getSportId() {
        return sportId;
    }

    public String getHostTeamLogo() {
        return hostTeamLogo;
    }

    public String getHostTeamName() {
        return hostTeamName;
    }

    public String getGuestTeamLogo() {
        return guestTeamLogo;
    }

    public String getGuestTeamName() {
        return guestTeamName;
    }
}
