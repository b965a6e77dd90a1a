/*
 * Describes one match row: the league, both teams' names, logos and scores, start time, status and
 * time played, the follow state and a list of integers for each team. Most fields are private with
 * only getters, so reflection or code in this class fills them. itemType, hasFollow, matchTimeStr,
 * matchStatusStr, the two achieve lists and the two battle scores also have setters, and
 * isScorePush and teamChange are public.
 */
package com.meltetor.sports.baselib.data;

import java.io.Serializable;
import java.util.List;

public class MatchItem implements Serializable {
    private String tournamentLogo;
    private int itemType;
    private String matchId;
    private int matchType;
    private int hasFollow;
    /**
     * matchTime is a long with no setter, while matchTimeStr has one; setting the text never
     * changes the long, so the two can disagree.
     */
    private long matchTime;
    private String matchTimeStr;
    /**
     * status is an int and statusCode a string, both read-only here, and matchStatusStr is
     * settable text kept apart from both.
     */
    private int status;
    private String statusCode;
    private int timePlayed;
    private String matchStatusStr;
    public boolean isScorePush;
    public int teamChange;
    /**
     * The achieve-list getters hand back the stored list itself, not a copy, so a caller that
     * changes it changes this item; each is null until set.
     */
    private List<Integer> hostAchieveList;
    private List<Integer> awayAchieveList;
    private int hostBattleScore;
    private int awayBattleScore;
    private String leagueName;
    private String hostName;
    private String awayName;
    private String hostLogo;
    private String awayLogo;
    /**
     * The scores are strings, so parse them before comparing or adding.
     */
    private String hostScore;
    private String awayScore;

    public String getTournamentLogo() {
        return tournamentLogo;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getMatchId() {
        return matchId;
    }

    public int getMatchType() {
        return matchType;
    }

    public int getHasFollow() {
        return hasFollow;
    }

    public void setHasFollow(int hasFollow) {
        this.hasFollow = hasFollow;
    }

    public long getMatchTime() {
        return matchTime;
    }

    public String getMatchTimeStr() {
        return matchTimeStr;
    }

    public void setMatchTimeStr(String matchTimeStr) {
        this.matchTimeStr = matchTimeStr;
    }

    public int getStatus() {
        return status;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public int getTimePlayed() {
        return timePlayed;
    }

    public String getMatchStatusStr() {
        return matchStatusStr;
    }

    public void setMatchStatusStr(String matchStatusStr) {
        this.matchStatusStr = matchStatusStr;
    }

    public List<Integer> getHostAchieveList() {
        return hostAchieveList;
    }

    public void setHostAchieveList(List<Integer> hostAchieveList) {
        this.hostAchieveList = hostAchieveList;
    }

    public List<Integer> getAwayAchieveList() {
        return awayAchieveList;
    }

    public void setAwayAchieveList(List<Integer> awayAchieveList) {
        this.awayAchieveList = awayAchieveList;
    }

    public void setHostBattleScore(int hostBattleScore) {
        this.hostBattleScore = hostBattleScore;
    }

    public void setAwayBattleScore(int awayBattleScore) {
        this.awayBattleScore = awayBattleScore;
    }

    public String getLeagueName() {
        return leagueName;
    }

    public String getHostName() {
        return hostName;
    }

    public String getAwayName() {
        return awayName;
    }

    public String getHostLogo() {
        return hostLogo;
    }

    public String getAwayLogo() {
        return awayLogo;
    }

    public String getHostScore() {
        return hostScore;
    }

    public String getAwayScore() {
        return awayScore;
    }
}
