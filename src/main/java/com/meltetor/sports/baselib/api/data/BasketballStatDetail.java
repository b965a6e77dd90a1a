/*
 * Models a basketball box score: a list of per-player lines plus one set of totals over the same
 * thirteen counting stats. PlayerStatsBean repeats those stats and adds playTime, name and
 * shirtNumber. Unlike the outer class it has a setter for every field, so rows can be built or
 * edited in code, while the outer totals can only be read through getters.
 */
package com.meltetor.sports.baselib.api.data;

import java.io.Serializable;
import java.util.List;

public class BasketballStatDetail implements Serializable {
    /**
     * getPlayerStats hands back this list reference itself, so a change made through it, such as
     * setPoint on a row, shows in this object; it is null until assigned.
     */
    private List<BasketballStatDetail.PlayerStatsBean> playerStats;
    /**
     * Every stat is a primitive int, so a missing value reads as 0 and cannot be told apart from a
     * real zero.
     */
    private int point;
    private int rebound;
    private int assist;
    /**
     * Made and attempted counts come in pairs; a ratio built from a pair, e.g. 5 made of 10
     * attempted, gives 0 in int division and needs a check for 0 attempted.
     */
    private int fieldGoalMade;
    private int fieldGoalAttempted;
    private int threePointMade;
    private int threePointAttempted;
    private int freeThrowMade;
    private int freeThrowAttempted;
    private int steal;
    private int block;
    private int foul;
    private int turnover;

    // NESTED PlayerStatsBean
    public static class PlayerStatsBean implements Serializable {
        /**
         * Only the rows carry playTime, name and shirtNumber; the totals have nothing that matches
         * them.
         */
        private int playTime;
        private String name;
        /**
         * shirtNumber is text, so a value such as "00" keeps its leading zeros.
         */
        private String shirtNumber;
        /**
         * These stats mirror the outer totals name for name, but nothing here checks that the rows
         * add up to those totals.
         */
        private int point;
        private int rebound;
        private int assist;
        private int fieldGoalMade;
        private int fieldGoalAttempted;
        private int threePointMade;
        private int threePointAttempted;
        private int freeThrowMade;
        private int freeThrowAttempted;
        private int steal;
        private int block;
        private int foul;
        private int turnover;

        public int getPlayTime() {
            return playTime;
        }

        /**
         * Setters assign without checks, so negative or inconsistent values, such as more made
         * than attempted, are stored as given.
         */
        public void setPlayTime(int playTime) {
            this.playTime = playTime;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getShirtNumber() {
            return shirtNumber;
        }

        public void setShirtNumber(String shirtNumber) {
            this.shirtNumber = shirtNumber;
        }

        public int getPoint() {
            return point;
        }

        public void setPoint(int point) {
            this.point = point;
        }

        public int getRebound() {
            return rebound;
        }

        public void setRebound(int rebound) {
            this.rebound = rebound;
        }

        public int getAssist() {
            return assist;
        }

        public void setAssist(int assist) {
            this.assist = assist;
        }

        public int getFieldGoalMade() {
            return fieldGoalMade;
        }

        public void setFieldGoalMade(int fieldGoalMade) {
            this.fieldGoalMade = fieldGoalMade;
        }

        public int getFieldGoalAttempted() {
            return fieldGoalAttempted;
        }

        public void setFieldGoalAttempted(int fieldGoalAttempted) {
            this.fieldGoalAttempted = fieldGoalAttempted;
        }

        public int getThreePointMade() {
            return threePointMade;
        }

        public void setThreePointMade(int threePointMade) {
            this.threePointMade = threePointMade;
        }

        public int getThreePointAttempted() {
            return threePointAttempted;
        }

        public void setThreePointAttempted(int threePointAttempted) {
            this.threePointAttempted = threePointAttempted;
        }

        public int getFreeThrowMade() {
            return freeThrowMade;
        }

        public void setFreeThrowMade(int freeThrowMade) {
            this.freeThrowMade = freeThrowMade;
        }

        public int getFreeThrowAttempted() {
            return freeThrowAttempted;
        }

        public void setFreeThrowAttempted(int freeThrowAttempted) {
            this.freeThrowAttempted = freeThrowAttempted;
        }

        public int getSteal() {
            return steal;
        }

        public void setSteal(int steal) {
            this.steal = steal;
        }

        public int getBlock() {
            return block;
        }

        public void setBlock(int block) {
            this.block = block;
        }

        public int getFoul() {
            return foul;
        }

        public void setFoul(int foul) {
            this.foul = foul;
        }

        public int getTurnover() {
            return turnover;
        }

        public void setTurnover(int turnover) {
            this.turnover = turnover;
        }
    }
    // END PlayerStatsBean

    public List<BasketballStatDetail.PlayerStatsBean> getPlayerStats() {
        return playerStats;
    }

    /**
     * The totals are returned as stored and never computed from playerStats; getPoint stays 0 even
     * when the rows add up to 100.
     */
    public int getPoint() {
        return point;
    }

    public int getRebound() {
        return rebound;
    }

    public int getAssist() {
        return assist;
    }

    public int getFieldGoalMade() {
        return fieldGoalMade;
    }

    public int getFieldGoalAttempted() {
        return fieldGoalAttempted;
    }

    public int getThreePointMade() {
        return threePointMade;
    }

    public int getThreePointAttempted() {
        return threePointAttempted;
    }

    public int getFreeThrowMade() {
        return freeThrowMade;
    }

    public int getFreeThrowAttempted() {
        return freeThrowAttempted;
    }

    public int getSteal() {
        return steal;
    }

    public int getBlock() {
        return block;
    }

    public int getFoul() {
        return foul;
    }

    public int getTurnover() {
        return turnover;
    }
}
