/*
 * Carries one match-status push as mutable fields. The six-argument constructor fills the match,
 * sport, status, code, description and played time, and leaves the remaining time, clock flag,
 * timestamp and both old values at zero. The old values are set only through their setters, never
 * by a constructor, so they hold whatever a caller last stored for comparison with the next push.
 */
package com.meltetor.sports.common.im.entity;

/**
 * A pushed match status: the match, its sport, status and status code, the played / remaining seconds
 * (timeRunning 1 while the clock runs), when it was sent, and the last values posted on (old*).
 */
public class PsStatus {
    private int matchId;
    private int sportId;
    private int status;
    private int statusCode;
    private long timePlayed;
    private long timeRemaining;
    private int timeRunning;
    private long updateTimestamp;
    /**
     * Has a getter but no setter or constructor argument, so it stays null unless Gson, as
     * ScorePushParser uses it, fills it from the push.
     */
    private String messageId;
    private long oldTimePlayed;
    private int oldStatusCode;
    /**
     * Filled from the push's dataType when Gson maps the JSON; ScorePushParser reads that key from
     * the JSON tree itself, not from this field.
     */
    public String dataType;
    /**
     * Set only by the six-argument constructor or by Gson, since there is no setter.
     */
    private String statusDesc;

    /**
     * Leaves every field at its default; Gson uses a no-argument constructor like this one when it
     * builds the object.
     */
    public PsStatus() {
    }

    public PsStatus(int matchId, int sportId, int status, int statusCode, String statusDesc, long timePlayed) {
        this.matchId = matchId;
        this.sportId = sportId;
        this.status = status;
        this.statusCode = statusCode;
        this.statusDesc = statusDesc;
        this.timePlayed = timePlayed;
    }

    public String getStatusDesc() {
        return statusDesc;
    }

    public int getMatchId() {
        return matchId;
    }
    public void setMatchId(int matchId) {
        this.matchId = matchId;
    }
    public int getSportId() {
        return sportId;
    }
    /** The sport of the match (1 football, 2 basketball, ...), the pushed sportId. */
    public int getSportType() {
        return sportId;
    }
    public int getStatus() {
        return status;
    }
    public void setStatus(int status) {
        this.status = status;
    }
    public int getStatusCode() {
        return statusCode;
    }
    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }
    public long getTimePlayed() {
        return timePlayed;
    }
    public void setTimePlayed(long timePlayed) {
        this.timePlayed = timePlayed;
    }
    public long getTimeRemaining() {
        return timeRemaining;
    }
    public void setTimeRemaining(long timeRemaining) {
        this.timeRemaining = timeRemaining;
    }
    public int getTimeRunning() {
        return timeRunning;
    }
    public void setTimeRunning(int timeRunning) {
        this.timeRunning = timeRunning;
    }
    public long getUpdateTimestamp() {
        return updateTimestamp;
    }
    public void setUpdateTimestamp(long updateTimestamp) {
        this.updateTimestamp = updateTimestamp;
    }
    public String getMessageId() {
        return messageId;
    }
    public long getOldTimePlayed() {
        return oldTimePlayed;
    }
    public void setOldTimePlayed(long oldTimePlayed) {
        this.oldTimePlayed = oldTimePlayed;
    }
    public int getOldStatusCode() {
        return oldStatusCode;
    }
    public void setOldStatusCode(int oldStatusCode) {
        this.oldStatusCode = oldStatusCode;
    }
}
