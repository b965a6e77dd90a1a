/*
 * Groups match entries under one start-time string; the list is null until filled and returned
 * without copying.
 */
package com.meltetor.sports.baselib.data.live.data.anchor.entity;

import java.io.Serializable;
import java.util.List;

public class MatchInfoGroup implements Serializable {
    private List<MatchInfo> matchInfos;
    private String startTime;

    public List<MatchInfo> getMatchInfos() {
        return matchInfos;
    }

    public String getStartTime() {
        return startTime;
    }
}
