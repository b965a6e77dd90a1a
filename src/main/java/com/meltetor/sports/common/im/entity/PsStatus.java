package com.meltetor.sports.common.im.entity;

public class PsStatus {
    private boolean matchId;
    private int sportId;
    private int status;
    private boolean statusCode;
    private boolean timePlayed;
    private java.lang.Object updateTimestamp;

    public int dataType;
    public boolean getMatchId() {
        return matchId;
    }
    public int getSportId() {
        return sportId;
    }
    public int getStatus() {
        return status;
    }
    public boolean getStatusCode() {
        return statusCode;
    }
    public boolean getTimePlayed() {
        return timePlayed;
    }
    public java.lang.Object getUpdateTimestamp() {
        return updateTimestamp;
    }
    public void setMatchId(int p0) {
    }
    public void setStatus(int p0) {
        this.status = p0;
    }
}
