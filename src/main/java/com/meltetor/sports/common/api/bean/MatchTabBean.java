/*
 * Holds one list of ScoreLeagueTabBean per sport: football, basketball, esport and other, each
 * with a plain getter and setter. The lists are stored and returned as the same references, with
 * no copying, so a change made through one holder is seen by every other. A list stays null until
 * it is set.
 */
package com.meltetor.sports.common.api.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The league tabs of the score lists, per sport, as the server sends them.
 */
public class MatchTabBean implements Serializable {
    private List<ScoreLeagueTabBean> football;
    private List<ScoreLeagueTabBean> basketball;
    private List<ScoreLeagueTabBean> esport;
    private List<ScoreLeagueTabBean> other;

    public List<ScoreLeagueTabBean> getFootball() {
        return football;
    }

    public void setFootball(List<ScoreLeagueTabBean> football) {
        this.football = football;
    }

    public List<ScoreLeagueTabBean> getBasketball() {
        return basketball;
    }

    public void setBasketball(List<ScoreLeagueTabBean> basketball) {
        this.basketball = basketball;
    }

    public List<ScoreLeagueTabBean> getEsport() {
        return esport;
    }

    public void setEsport(List<ScoreLeagueTabBean> esport) {
        this.esport = esport;
    }

    public List<ScoreLeagueTabBean> getOther() {
        return other;
    }

    public void setOther(List<ScoreLeagueTabBean> other) {
        this.other = other;
    }
}
