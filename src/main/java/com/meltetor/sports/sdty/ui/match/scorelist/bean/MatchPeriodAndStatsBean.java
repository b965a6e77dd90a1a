/*
 * Plain data holder that ties a match id to that match's period data and its penalty-shootout
 * stats. It has a full constructor, a no-argument constructor that leaves every field at its
 * default, and a toString that lists all three fields.
 */
package com.meltetor.sports.sdty.ui.match.scorelist.bean;

import com.meltetor.sports.baselib.data.match.MatchScheduleTodayPeriodBean;
import com.meltetor.sports.baselib.data.response.MatchScheduleTodayStatsResponseItemBean;

public class MatchPeriodAndStatsBean {
    public int matchId;
    public MatchScheduleTodayPeriodBean period;
    //加时赛PK信息
    public MatchScheduleTodayStatsResponseItemBean penalty;

    public MatchPeriodAndStatsBean(int matchId,
                                   MatchScheduleTodayPeriodBean period,
                                   MatchScheduleTodayStatsResponseItemBean penalty) {
        this.matchId = matchId;
        this.period = period;
        this.penalty = penalty;
    }

    public MatchPeriodAndStatsBean() {
    }

    @Override
    public String toString() {
        return "MatchPeriodAndStatsBean{" +
                "matchId=" + matchId +
                ", period=" + period +
                ", penalty=" + penalty +
                '}';
    }
}
