package com.meltetor.sports.common.im.entity;

public class TennisMatchScore {
    public static class PeriodBean implements java.io.Serializable {



    }
    private boolean current;
    private com.meltetor.sports.common.im.entity.TennisMatchScore.PeriodBean period1;
    private java.lang.Object period1TieBreak;
    private java.lang.Object period2;
    private java.lang.Object period2TieBreak;
    private java.lang.Object period3;
    private java.lang.Object period3TieBreak;
    private java.lang.Object period4;
    private java.lang.Object period4TieBreak;
    private java.lang.Object period5;
    private java.lang.Object period5TieBreak;

    public boolean getCurrent() {
        return current;
    }
    public com.meltetor.sports.common.im.entity.TennisMatchScore.PeriodBean getPeriod1() {
        return period1;
    }
    public java.lang.Object getPeriod1TieBreak() {
        return period1TieBreak;
    }
    public java.lang.Object getPeriod2() {
        return period2;
    }
    public java.lang.Object getPeriod2TieBreak() {
        return period2TieBreak;
    }
    public java.lang.Object getPeriod3() {
        return period3;
    }
    public java.lang.Object getPeriod3TieBreak() {
        return period3TieBreak;
    }
    public java.lang.Object getPeriod4() {
        return period4;
    }
    public java.lang.Object getPeriod4TieBreak() {
        return period4TieBreak;
    }
    public java.lang.Object getPeriod5() {
        return period5;
    }
    public java.lang.Object getPeriod5TieBreak() {
        return period5TieBreak;
    }
}
