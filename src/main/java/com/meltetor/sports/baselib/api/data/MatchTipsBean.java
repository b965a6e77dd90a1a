package com.meltetor.sports.baselib.api.data;

import java.io.Serializable;
import java.util.List;

/** One tip about a match: news of the host or guest team (or of both), good or bad for it. */
public class MatchTipsBean implements Serializable {
    /** 1 the host team, 2 the guest team, anything else both (neutral). */
    private int teamType;
    /** 1 good news for the team, 2 bad news. */
    private int tipsType;
    private String content;

    public int getTeamType() {
        return teamType;
    }

    public int getTipsType() {
        return tipsType;
    }

    public String getContent() {
        return content;
    }
}
