/*
 * Holds one round as four ints: the winning team, the way the round was won, and each team's camp.
 * All four default to 0 when absent from the answer, and nothing here maps the codes to labels or
 * checks their range.
 */
package com.meltetor.sports.sdty3.model.cs;

/** A round of a CS half: winner and how it was won. */
public class CsOutsRound {
    private int winTeam;
    private int winType;
    private int hostCamp;
    private int awayCamp;

    public int getWinTeam() {
        return winTeam;
    }

    public void setWinTeam(int winTeam) {
        this.winTeam = winTeam;
    }

    public int getWinType() {
        return winType;
    }

    public void setWinType(int winType) {
        this.winType = winType;
    }

    public int getHostCamp() {
        return hostCamp;
    }

    public void setHostCamp(int hostCamp) {
        this.hostCamp = hostCamp;
    }

    public int getAwayCamp() {
        return awayCamp;
    }

    public void setAwayCamp(int awayCamp) {
        this.awayCamp = awayCamp;
    }
}
