/*
 * Carries one match's list data as plain fields: match and sport ids, a status code with a
 * separate status text, a start time, the league name, each side's name, logo URL and score, and
 * the int fields hasLive and lmtMode. Every field is a primitive or a String, so Java
 * serialization of the whole object needs no other Serializable types. There is no constructor
 * logic or validation, so readers get whatever the setters or a deserializer put in, with 0 or
 * null for any field never set.
 */
package com.meltetor.sports.sdty1.ui.home.bean;

import java.io.Serializable;

public class MatchData implements Serializable {
    private int matchId;
    private int sportId;
    /**
     * The numeric status and matchStatusDesc are stored separately and nothing here derives one
     * from the other, so a caller that changes one must set the other itself.
     */
    private int matchStatus;
    private String matchStatusDesc;
    private long matchTime;
    private String leagueName;
    private String hostTeamLogo;
    private String hostTeamName;
    /**
     * Host and guest scores default to 0, so an unset score reads the same as a real score of nil.
     */
    private int hostTeamScore;
    private String guestTeamLogo;
    private String guestTeamName;
    private int guestTeamScore;
    private int hasLive;
    private int lmtMode;

    public int getMatchId() {
        return matchId;
    }

    public void setMatchId(int matchId) {
        this.matchId = matchId;
    }

    public int getSportId() {
        return sportId;
    }

    public void setSportId(int sportId) {
        this.sportId = sportId;
    }

    public int getMatchStatus() {
        return matchStatus;
    }

    public void setMatchStatus(int matchStatus) {
        this.matchStatus = matchStatus;
    }

    public String getMatchStatusDesc() {
        return matchStatusDesc;
    }

    public void setMatchStatusDesc(String matchStatusDesc) {
        this.matchStatusDesc = matchStatusDesc;
    }

    public long getMatchTime() {
        return matchTime;
    }

    public void setMatchTime(long matchTime) {
        this.matchTime = matchTime;
    }

    public String getLeagueName() {
        return leagueName;
    }

    public void setLeagueName(String leagueName) {
        this.leagueName = leagueName;
    }

    public String getHostTeamLogo() {
        return hostTeamLogo;
    }

    public void setHostTeamLogo(String hostTeamLogo) {
        this.hostTeamLogo = hostTeamLogo;
    }

    public String getHostTeamName() {
        return hostTeamName;
    }

    public void setHostTeamName(String hostTeamName) {
        this.hostTeamName = hostTeamName;
    }

    public int getHostTeamScore() {
        return hostTeamScore;
    }

    public void setHostTeamScore(int hostTeamScore) {
        this.hostTeamScore = hostTeamScore;
    }

    public String getGuestTeamLogo() {
        return guestTeamLogo;
    }

    public void setGuestTeamLogo(String guestTeamLogo) {
        this.guestTeamLogo = guestTeamLogo;
    }

    public String getGuestTeamName() {
        return guestTeamName;
    }

    public void setGuestTeamName(String guestTeamName) {
        this.guestTeamName = guestTeamName;
    }

    public int getGuestTeamScore() {
        return guestTeamScore;
    }

    public void setGuestTeamScore(int guestTeamScore) {
        this.guestTeamScore = guestTeamScore;
    }

    public int getHasLive() {
        return hasLive;
    }

    public void setHasLive(int hasLive) {
        this.hasLive = hasLive;
    }

    public int getLmtMode() {
        return lmtMode;
    }

    public void setLmtMode(int lmtMode) {
        this.lmtMode = lmtMode;
    }
}
