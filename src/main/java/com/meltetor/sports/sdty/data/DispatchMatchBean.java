/*
 * Carries one match's live state as plain public fields with matching accessors. It is
 * Serializable, so it can also be put into an Intent or Bundle. When DispatchPushEvent builds one
 * from a list match, it fills only the id, sport, status, status text, both full scores and the
 * time of sending. All other fields keep their defaults, 0 or null.
 */
package com.meltetor.sports.sdty.data;

import java.io.Serializable;

/** A score or status push for the match a detail screen shows, forwarded from the score list. */
public class DispatchMatchBean implements Serializable {
    /**
     * Ids and codes are plain ints. 0 is also what an unset field holds, so a reader cannot tell a
     * real zero from an absent value.
     */
    public int matchId;
    public int sportId;
    public int matchStatus;
    public int matchStatusCode;
    public String matchStatusDesc;
    public long timePlayed;
    /**
     * DispatchPushEvent sets this from System.currentTimeMillis, so it holds the sending device's
     * wall-clock milliseconds, not a server time.
     */
    public long updateTimestamp;
    /**
     * Host and guest scores. The half scores stay 0 in the copies DispatchPushEvent makes.
     */
    public int hostTeamScore;
    public int guestTeamScore;
    public int hostHalfScore;
    public int guestHalfScore;
    /**
     * These fields are text kept as given; nothing here checks their format.
     */
    public String hostCurrentDisk;
    public String guestCurrentDisk;
    public String hostGameScore;
    public String guestGameScore;
    /**
     * Plain int with no range check; it defaults to 0.
     */
    public int side;
    /**
     * A nested ScoreBean, null unless set.
     */
    public com.meltetor.sports.common.im.entity.ScoreBean cornerKicks;

    public int getMatchId() { return matchId; }
    public void setMatchId(int matchId) { this.matchId = matchId; }
    public int getSportId() { return sportId; }
    public void setSportId(int sportId) { this.sportId = sportId; }
    public int getMatchStatus() { return matchStatus; }
    public void setMatchStatus(int matchStatus) { this.matchStatus = matchStatus; }
    public int getMatchStatusCode() { return matchStatusCode; }
    public void setMatchStatusCode(int matchStatusCode) { this.matchStatusCode = matchStatusCode; }
    public String getMatchStatusDesc() { return matchStatusDesc; }
    public void setMatchStatusDesc(String matchStatusDesc) { this.matchStatusDesc = matchStatusDesc; }
    public long getTimePlayed() { return timePlayed; }
    public void setTimePlayed(long timePlayed) { this.timePlayed = timePlayed; }
    public long getUpdateTimestamp() { return updateTimestamp; }
    public void setUpdateTimestamp(long updateTimestamp) { this.updateTimestamp = updateTimestamp; }
    public int getHostTeamScore() { return hostTeamScore; }
    public void setHostTeamScore(int hostTeamScore) { this.hostTeamScore = hostTeamScore; }
    public int getGuestTeamScore() { return guestTeamScore; }
    public void setGuestTeamScore(int guestTeamScore) { this.guestTeamScore = guestTeamScore; }
    public int getHostHalfScore() { return hostHalfScore; }
    public void setHostHalfScore(int hostHalfScore) { this.hostHalfScore = hostHalfScore; }
    public int getGuestHalfScore() { return guestHalfScore; }
    public void setGuestHalfScore(int guestHalfScore) { this.guestHalfScore = guestHalfScore; }
    public String getHostCurrentDisk() { return hostCurrentDisk; }
    public void setHostCurrentDisk(String hostCurrentDisk) { this.hostCurrentDisk = hostCurrentDisk; }
    public String getGuestCurrentDisk() { return guestCurrentDisk; }
    public void setGuestCurrentDisk(String guestCurrentDisk) { this.guestCurrentDisk = guestCurrentDisk; }
    public String getHostGameScore() { return hostGameScore; }
    public void setHostGameScore(String hostGameScore) { this.hostGameScore = hostGameScore; }
    public String getGuestGameScore() { return guestGameScore; }
    public void setGuestGameScore(String guestGameScore) { this.guestGameScore = guestGameScore; }
    public int getSide() { return side; }
    public void setSide(int side) { this.side = side; }
    public com.meltetor.sports.common.im.entity.ScoreBean getCornerKicks() { return cornerKicks; }
    public void setCornerKicks(com.meltetor.sports.common.im.entity.ScoreBean cornerKicks) { this.cornerKicks = cornerKicks; }
}

