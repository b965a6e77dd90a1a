/*
 * One scheduled match row: id, league, teams, scores, a matchTime String and two asiaRate Strings.
 * Only asiaRate2ndStr, asiaRateStr, startTime and startDate have setters, so callers can fill or
 * rewrite just those four after creation, while the other fields come in from outside the class's
 * methods.
 */
package com.meltetor.sports.baselib.api.data;

import java.io.Serializable;
import java.util.List;

public class ScheduleMatch implements Serializable {
    private String asiaRate2ndStr;
    private String asiaRateStr;
    /**
     * matchTime is a String, and startTime and startDate are separate Strings with their own
     * setters; nothing here derives one from another, so keeping them consistent is up to the
     * caller.
     */
    private String matchTime;
    private String leagueName;
    private String matchId;
    private String startTime;
    private String startDate;
    private String hostTeamName;
    private String guestTeamName;
    private String hostTeamScore;
    private String guestTeamScore;

    public String getAsiaRate2ndStr() {
        return asiaRate2ndStr;
    }

    public void setAsiaRate2ndStr(String asiaRate2ndStr) {
        this.asiaRate2ndStr = asiaRate2ndStr;
    }

    public String getAsiaRateStr() {
        return asiaRateStr;
    }

    public void setAsiaRateStr(String asiaRateStr) {
        this.asiaRateStr = asiaRateStr;
    }

    public String getMatchTime() {
        return matchTime;
    }

    public String getLeagueName() {
        return leagueName;
    }

    public String getMatchId() {
        return matchId;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getHostTeamName() {
        return hostTeamName;
    }

    public String getGuestTeamName() {
        return guestTeamName;
    }

    public String getHostTeamScore() {
        return hostTeamScore;
    }

    public String getGuestTeamScore() {
        return guestTeamScore;
    }
}
