/*
 * Holds a tennis score parsed from a push: the current game with the serving side, and up to five
 * sets, each with a separate tie-break pair. The outer class has only getters, so its values
 * arrive by field filling, such as Gson's in ScorePushParser. A set or tie-break that the push
 * does not contain stays null, so a caller reading set 4 or 5 of a shorter match must check for
 * null first.
 */
package com.meltetor.sports.common.im.entity;

/** A tennis match's score: the current game and each set (period) with its tie-break, host (team1) and guest (team2). */
public class TennisMatchScore implements java.io.Serializable {
    /** One score of both sides. */
    public static class PeriodBean implements java.io.Serializable {
        /**
         * Host count in team1 and guest count in team2, both zero until they are set.
         */
        private int team1;
        private int team2;

        public int getTeam1() {
            return team1;
        }
        public void setTeam1(int team1) {
            this.team1 = team1;
        }
        public int getTeam2() {
            return team2;
        }
        public void setTeam2(int team2) {
            this.team2 = team2;
        }
    }
    /** The game being played: its points and the serving side (1 host, 2 guest). */
    public static class CurrentBean extends PeriodBean {
        /**
         * Has no setter and stays 0 when the push omits it, which matches neither side.
         */
        private int side;

        public int getSide() {
            return side;
        }
    }

    /**
     * Null when the push carries no game in progress, for example after the match ends.
     */
    private CurrentBean current;
    private PeriodBean period1;
    /**
     * Kept apart from the set's games, so a set won 7-6 can carry its tie-break points, such as
     * 7-4, here.
     */
    private PeriodBean period1TieBreak;
    private PeriodBean period2;
    private PeriodBean period2TieBreak;
    private PeriodBean period3;
    private PeriodBean period3TieBreak;
    private PeriodBean period4;
    private PeriodBean period4TieBreak;
    private PeriodBean period5;
    private PeriodBean period5TieBreak;

    public CurrentBean getCurrent() {
        return current;
    }
    public PeriodBean getPeriod1() {
        return period1;
    }
    public PeriodBean getPeriod1TieBreak() {
        return period1TieBreak;
    }
    public PeriodBean getPeriod2() {
        return period2;
    }
    public PeriodBean getPeriod2TieBreak() {
        return period2TieBreak;
    }
    public PeriodBean getPeriod3() {
        return period3;
    }
    public PeriodBean getPeriod3TieBreak() {
        return period3TieBreak;
    }
    public PeriodBean getPeriod4() {
        return period4;
    }
    public PeriodBean getPeriod4TieBreak() {
        return period4TieBreak;
    }
    public PeriodBean getPeriod5() {
        return period5;
    }
    public PeriodBean getPeriod5TieBreak() {
        return period5TieBreak;
    }
}
