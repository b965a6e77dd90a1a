package com.meltetor.sports.baselib.data.live.data.entity;

import java.io.Serializable;
import java.util.List;

public class Match implements Serializable {
    private String matchTime;

    public String getMatchTime() {
        return matchTime;
    }
}
