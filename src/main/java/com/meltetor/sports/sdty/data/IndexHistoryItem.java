/*
 * Holds one row of odds history as a mutable, serializable record: a past match's league, kickoff
 * time, teams, full-time and half-time score strings, three opening values and a result string,
 * plus a link to an IndexHistoryData. Every field is public and also has a getter and setter, and
 * nothing here is checked, parsed or derived.
 */
package com.meltetor.sports.sdty.data;

import java.io.Serializable;

/** A past match with the same odds; every item carries the page's summary. */
public class IndexHistoryItem implements Serializable {
    /**
     * A String here, while MatchItemBean holds its match id as an int, so compare the two only
     * after converting one side.
     */
    public String matchId;
    public String leagueName;
    public long matchTime;
    public String hostTeamName;
    public String guestTeamName;
    public String score;
    public String halfScore;
    /**
     * initValue0, initValuex and initValue1 stay as unparsed Strings; a caller that needs numbers
     * must parse them itself and cope with null.
     */
    public String initValue0;
    public String initValuex;
    public String initValue1;
    public String result;
    /**
     * When set, this object is written along with the item during serialization, so its class must
     * be Serializable as well or writing the item fails.
     */
    public IndexHistoryData indexHistory;

    public String getMatchId() { return matchId; }
    public void setMatchId(String matchId) { this.matchId = matchId; }
    public String getLeagueName() { return leagueName; }
    public void setLeagueName(String leagueName) { this.leagueName = leagueName; }
    public long getMatchTime() { return matchTime; }
    public void setMatchTime(long matchTime) { this.matchTime = matchTime; }
    public String getHostTeamName() { return hostTeamName; }
    public void setHostTeamName(String hostTeamName) { this.hostTeamName = hostTeamName; }
    public String getGuestTeamName() { return guestTeamName; }
    public void setGuestTeamName(String guestTeamName) { this.guestTeamName = guestTeamName; }
    public String getScore() { return score; }
    public void setScore(String score) { this.score = score; }
    public String getHalfScore() { return halfScore; }
    public void setHalfScore(String halfScore) { this.halfScore = halfScore; }
    public String getInitValue0() { return initValue0; }
    public void setInitValue0(String initValue0) { this.initValue0 = initValue0; }
    public String getInitValuex() { return initValuex; }
    public void setInitValuex(String initValuex) { this.initValuex = initValuex; }
    public String getInitValue1() { return initValue1; }
    public void setInitValue1(String initValue1) { this.initValue1 = initValue1; }
    public String getResult() { return result; }
    public void setResult(String result) { this.result = result; }
    public IndexHistoryData getIndexHistory() { return indexHistory; }
    public void setIndexHistory(IndexHistoryData indexHistory) { this.indexHistory = indexHistory; }
}

