/*
 * Holds times and scores strings, readable through getters, plus four ints (session, host score,
 * guest score, total) that the class only lets callers set.
 */
package com.meltetor.sports.baselib.api.entity;

import java.io.Serializable;
import java.util.List;

public class Bdan implements Serializable {
    private String times;
    private String scores;
    private int session;
    private int hostScore;
    private int guestScore;
    private int total;

    public String getTimes() {
        return times;
    }

    public String getScores() {
        return scores;
    }

    /**
     * The only field with both a getter and a setter, so scores may be rewritten after loading.
     */
    public void setScores(String scores) {
        this.scores = scores;
    }

    public void setSession(int session) {
        this.session = session;
    }

    public void setHostScore(int hostScore) {
        this.hostScore = hostScore;
    }

    public void setGuestScore(int guestScore) {
        this.guestScore = guestScore;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
