/*
 * Serializable bean of one match, the element type that MaterialApi.getSelectMatches parses its
 * list into. It holds a date hint, ids and sport type as text, a long start time, league name,
 * colour and round, both teams with their ranks, a count, an odds list and a selected flag. Every
 * field has a plain getter and setter, with no checks and no derived values.
 */
package com.meltetor.sports.sdty2.entity;

import java.io.Serializable;
import java.util.List;

public class MaterialMatch implements Serializable {
    private String dateHint;
    private String matchId;
    private String sportType;
    /**
     * A long, so it is 0 when never set.
     */
    private long matchTime;
    private String leagueName;
    /**
     * Kept as text; turning it into a colour is left to whoever reads it.
     */
    private String leagueColor;
    private String jcRound;
    private String hostTeamName;
    /**
     * Ranks are strings, so readers get the text as sent, not a number.
     */
    private String hostTeamRank;
    private String guestTeamName;
    private String guestTeamRank;
    /**
     * It is 0 when never set.
     */
    private int informationCount;
    /**
     * Null until set; getOds returns the stored list itself.
     */
    private List<OdsBean> ods;
    /**
     * False until set, and it has no link to any other field.
     */
    private boolean selected;

    public String getDateHint() {
        return dateHint;
    }

    public void setDateHint(String dateHint) {
        this.dateHint = dateHint;
    }

    public String getMatchId() {
        return matchId;
    }

    public void setMatchId(String matchId) {
        this.matchId = matchId;
    }

    public String getSportType() {
        return sportType;
    }

    public void setSportType(String sportType) {
        this.sportType = sportType;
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

    public String getLeagueColor() {
        return leagueColor;
    }

    public void setLeagueColor(String leagueColor) {
        this.leagueColor = leagueColor;
    }

    public String getJcRound() {
        return jcRound;
    }

    public void setJcRound(String jcRound) {
        this.jcRound = jcRound;
    }

    public String getHostTeamName() {
        return hostTeamName;
    }

    public void setHostTeamName(String hostTeamName) {
        this.hostTeamName = hostTeamName;
    }

    public String getHostTeamRank() {
        return hostTeamRank;
    }

    public void setHostTeamRank(String hostTeamRank) {
        this.hostTeamRank = hostTeamRank;
    }

    public String getGuestTeamName() {
        return guestTeamName;
    }

    public void setGuestTeamName(String guestTeamName) {
        this.guestTeamName = guestTeamName;
    }

    public String getGuestTeamRank() {
        return guestTeamRank;
    }

    public void setGuestTeamRank(String guestTeamRank) {
        this.guestTeamRank = guestTeamRank;
    }

    public int getInformationCount() {
        return informationCount;
    }

    public void setInformationCount(int informationCount) {
        this.informationCount = informationCount;
    }

    public List<OdsBean> getOds() {
        return ods;
    }

    public void setOds(List<OdsBean> ods) {
        this.ods = ods;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
