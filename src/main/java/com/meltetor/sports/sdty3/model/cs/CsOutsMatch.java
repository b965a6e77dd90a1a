/*
 * Holds a battle's outcome: both scores as text, the list of halves, one Integer achieve list per
 * team, and a failed flag. The no-argument constructor leaves failed false and every list null.
 * The boolean constructor sets only failed, so an object built with true also has null scores and
 * lists, and readers should check isFailed before reading them.
 */
package com.meltetor.sports.sdty3.model.cs;

import java.util.List;

/** A CS battle's outcome: halves and achieves; failed marks the stand-in used after an error. */
public class CsOutsMatch {
    private boolean failed;
    private String hostScore;
    private String awayScore;
    private List<CsOutsHalf> halfList;
    /**
     * The lists hold Integer, so an element can be null, and unboxing such an element into an int
     * throws.
     */
    private List<Integer> hostAchieveList;
    private List<Integer> awayAchieveList;
    public CsOutsMatch() {
    }
    
    /** The value used in place of the battle when the request failed. */
    public CsOutsMatch(boolean failed) {
        this.failed = failed;
    }

    public boolean isFailed() {
        return failed;
    }

    public void setFailed(boolean failed) {
        this.failed = failed;
    }

    public String getHostScore() {
        return hostScore;
    }

    public void setHostScore(String hostScore) {
        this.hostScore = hostScore;
    }

    public String getAwayScore() {
        return awayScore;
    }

    public void setAwayScore(String awayScore) {
        this.awayScore = awayScore;
    }

    public List<CsOutsHalf> getHalfList() {
        return halfList;
    }

    public void setHalfList(List<CsOutsHalf> halfList) {
        this.halfList = halfList;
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
}
