/*
 * Holds a basketball score: current and overtime scores, four period entries and a period type,
 * exposed by getters only. No field is assigned in this class, so each reads null or 0 until
 * filled from outside. The period fields use a different bean type from current and overtime.
 */
package com.meltetor.sports.common.im.entity;

public class BasketballScore {
    private com.meltetor.sports.baselib.data.match.MatchScheduleTodayPeriodItemScoreBean current;
    private com.meltetor.sports.baselib.data.match.MatchScheduleTodayPeriodItemScoreBean overtime;
    private com.meltetor.sports.baselib.data.match.MatchScheduleTodayPeriodItemBean period1;
    private com.meltetor.sports.baselib.data.match.MatchScheduleTodayPeriodItemBean period2;
    private com.meltetor.sports.baselib.data.match.MatchScheduleTodayPeriodItemBean period3;
    private com.meltetor.sports.baselib.data.match.MatchScheduleTodayPeriodItemBean period4;
    /**
     * Reads 0 when never set.
     */
    private int periodType;

    public com.meltetor.sports.baselib.data.match.MatchScheduleTodayPeriodItemScoreBean getCurrent() {
        return current;
    }
    public com.meltetor.sports.baselib.data.match.MatchScheduleTodayPeriodItemScoreBean getOvertime() {
        return overtime;
    }
    public com.meltetor.sports.baselib.data.match.MatchScheduleTodayPeriodItemBean getPeriod1() {
        return period1;
    }
    public com.meltetor.sports.baselib.data.match.MatchScheduleTodayPeriodItemBean getPeriod2() {
        return period2;
    }
    public com.meltetor.sports.baselib.data.match.MatchScheduleTodayPeriodItemBean getPeriod3() {
        return period3;
    }
    public com.meltetor.sports.baselib.data.match.MatchScheduleTodayPeriodItemBean getPeriod4() {
        return period4;
    }
    public int getPeriodType() {
        return periodType;
    }
}
