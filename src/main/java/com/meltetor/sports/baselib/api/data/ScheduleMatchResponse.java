/*
 * A list of ScheduleMatch rows together with the currGroupId and currRound Strings that come with
 * it.
 */
package com.meltetor.sports.baselib.api.data;

import java.io.Serializable;
import java.util.List;

public class ScheduleMatchResponse implements Serializable {
    private String currGroupId;
    private String currRound;
    private List<ScheduleMatch> matches;

    public String getCurrGroupId() {
        return currGroupId;
    }

    public String getCurrRound() {
        return currRound;
    }

    public List<ScheduleMatch> getMatches() {
        return matches;
    }
}
