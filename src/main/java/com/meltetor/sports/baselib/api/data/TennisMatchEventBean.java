package com.meltetor.sports.baselib.api.data;

import java.io.Serializable;
import java.util.List;

public class TennisMatchEventBean implements Serializable {
    private String score;
    private List<Object> points;

    public String getScore() {
        return score;
    }

    public List<Object> getPoints() {
        return points;
    }
}
