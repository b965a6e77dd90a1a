package com.meltetor.sports.baselib.data.response;

import java.io.Serializable;
import java.util.List;
import com.meltetor.sports.baselib.data.match.MatchScheduleListItemBean;

public class MathScheduleTodayResponseItem implements Serializable {
    private List<MatchScheduleListItemBean> matches;
    private String count;

    public List<MatchScheduleListItemBean> getMatches() {
        return matches;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }
}
