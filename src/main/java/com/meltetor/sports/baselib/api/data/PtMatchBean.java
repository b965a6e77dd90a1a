/*
 * Read-only prediction data for a match: home and away scores and corners as ints, plus a handicap
 * text and an analysis text, none assigned by the class itself.
 */
package com.meltetor.sports.baselib.api.data;

import java.io.Serializable;
import java.util.List;

public class PtMatchBean implements Serializable {
    private int homeTeamScore;
    private int awayTeamScore;
    /**
     * Corner counts are ints, so a missing value reads as 0, the same as a real zero.
     */
    private int homeTeamCorner;
    private int awayTeamCorner;
    private String adHText;
    private String analysis;

    /** Predicted score of the home side. */
    public int getHomeTeamScore() {
        return homeTeamScore;
    }

    public int getAwayTeamScore() {
        return awayTeamScore;
    }

    public int getHomeTeamCorner() {
        return homeTeamCorner;
    }

    public int getAwayTeamCorner() {
        return awayTeamCorner;
    }

    /** The predicted handicap result, as text. */
    public String getAdHText() {
        return adHText;
    }

    public String getAnalysis() {
        return analysis;
    }

}
