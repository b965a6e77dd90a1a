/*
 * Every figure is a String, counts and average age included, and there are no setters; marketValue
 * only reads correctly together with marketValueUnit.
 */
package com.meltetor.sports.baselib.api.data;

import java.io.Serializable;
import java.util.List;

/** A football team's squad in figures: players, foreign players, average age and market value. */
public class SoccerSurveyDigital implements Serializable {
    private String playerNum;
    private String foreignNum;
    private String averageAge;
    private String marketValue;
    private String marketValueUnit;

    public String getPlayerNum() {
        return playerNum;
    }

    public String getForeignNum() {
        return foreignNum;
    }

    public String getAverageAge() {
        return averageAge;
    }

    public String getMarketValue() {
        return marketValue;
    }

    public String getMarketValueUnit() {
        return marketValueUnit;
    }
}
