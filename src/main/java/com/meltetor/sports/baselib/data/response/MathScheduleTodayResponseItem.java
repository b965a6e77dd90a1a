/*
 * One status group of a day's schedule: its match rows and a count that is stored separately and
 * not taken from the list size, so the two can differ.
 */
package com.meltetor.sports.baselib.data.response;

import java.io.Serializable;
import java.util.List;
import com.meltetor.sports.baselib.data.match.MatchScheduleListItemBean;

public class MathScheduleTodayResponseItem implements Serializable {
    public List<MatchScheduleListItemBean> matches;
    private int count;

    public List<MatchScheduleListItemBean> getMatches() {
        return matches;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
