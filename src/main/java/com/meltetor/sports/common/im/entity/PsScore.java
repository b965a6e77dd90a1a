package com.meltetor.sports.common.im.entity;

/**
 * A pushed match score: the match and its sport, both sides' names, logos and scores (current and at the
 * end of normal time), the total, the minute played and when it was sent.
 */
public class PsScore {
    private int guestTeamNormalTimeScore;
    private int hostTeamNormalTimeScore;
    private int sportId;
    private boolean hostScore;

    public String dataType;
    public java.lang.String enGuestTeamName;
    public java.lang.String enHostTeamName;
    public java.lang.String guestTeamLogo;
    public java.lang.String guestTeamName;
    public int guestTeamScore;
    public java.lang.String hostTeamLogo;
    public java.lang.String hostTeamName;
    public int hostTeamScore;
    public int matchId;
    public int matchTime;
    public java.lang.String tcGuestTeamName;
    public java.lang.String tcHostTeamName;
    public long timePlayed;
    public int totalScore;
    public long updateTimestamp;

    public PsScore() {
    }

    /** A score worked out on the page: guest before host; hostScore marks the host as the side that scored. */
    public PsScore(int guestTeamScore, int hostTeamScore, int matchId, boolean hostScore, int totalScore) {
        this.guestTeamScore = guestTeamScore;
        this.hostTeamScore = hostTeamScore;
        this.matchId = matchId;
        this.hostScore = hostScore;
        this.totalScore = totalScore;
    }

    /** A match's normal-time score known before any push (host and guest as the score list showed them). */
    public static PsScore normalTime(int matchId, int hostScore, int guestScore) {
        PsScore score = new PsScore();
        score.matchId = matchId;
        score.hostTeamNormalTimeScore = score.hostTeamScore = hostScore;
        score.guestTeamNormalTimeScore = score.guestTeamScore = guestScore;
        return score;
    }

    public int getGuestTeamNormalTimeScore() {
        return guestTeamNormalTimeScore;
    }
    public int getGuestTeamScore() {
        return guestTeamScore;
    }
    public int getHostTeamNormalTimeScore() {
        return hostTeamNormalTimeScore;
    }
    public int getHostTeamScore() {
        return hostTeamScore;
    }
    public int getMatchId() {
        return matchId;
    }
    public int getSportId() {
        return sportId;
    }
    /** The sport of the match (1 football, 2 basketball, ...), the pushed sportId. */
    public int getSportType() {
        return sportId;
    }
    public int getTotalScore() {
        return totalScore;
    }
    /** Whether the host side scored in this push. */
    public boolean isHostScore() {
        return hostScore;
    }
    public void setHostScore(boolean hostScore) {
        this.hostScore = hostScore;
    }
    public void setTotalScore(int totalScore) {
        this.totalScore = totalScore;
    }
}
