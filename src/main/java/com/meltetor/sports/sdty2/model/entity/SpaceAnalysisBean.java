/*
 * Holds an expert's analysis for one period: headline rates and ranks, win, draw and lost counts,
 * a daily trend, and counted breakdowns by play type, match and odds range. MaterialAnaVM delivers
 * the whole object through analysisData. The nested classes are the row types of the lists. Three
 * of them extend CountStatistics and share its name, count and two rates.
 */
package com.meltetor.sports.sdty2.model.entity;

import java.io.Serializable;
import java.util.List;

public class SpaceAnalysisBean implements Serializable {
    /**
     * Rates, ranks and the streak value are strings, so they must be parsed before any comparison.
     * continuousRed is a String here but an int in ProphecyListBean.RankingBean.
     */
    private String wRate;
    private String winRank;
    private String responseRate;
    private String responseRank;
    private String continuousRed;
    private String maxStreakRank;
    /**
     * The counts are ints, so a count that is never set reads as 0 rather than null.
     */
    private int winCount;
    private int drawCount;
    private int lostCount;
    private List<TrendStatistics> trendStatistics;
    private List<PlayStatistics> playStatistics;
    /**
     * Both match lists hold MatchStatistics rows. Which rate a row belongs to comes from the list
     * it sits in, not from its type.
     */
    private List<MatchStatistics> matchWRateStatistics;
    private List<MatchStatistics> matchResponseRateStatistics;
    private List<OdsDistributions> odsStatistics;

    public String getWRate() {
        return wRate;
    }

    public void setWRate(String wRate) {
        this.wRate = wRate;
    }

    public String getWinRank() {
        return winRank;
    }

    public void setWinRank(String winRank) {
        this.winRank = winRank;
    }

    public String getResponseRate() {
        return responseRate;
    }

    public void setResponseRate(String responseRate) {
        this.responseRate = responseRate;
    }

    public String getResponseRank() {
        return responseRank;
    }

    public void setResponseRank(String responseRank) {
        this.responseRank = responseRank;
    }

    public String getContinuousRed() {
        return continuousRed;
    }

    public void setContinuousRed(String continuousRed) {
        this.continuousRed = continuousRed;
    }

    public String getMaxStreakRank() {
        return maxStreakRank;
    }

    public void setMaxStreakRank(String maxStreakRank) {
        this.maxStreakRank = maxStreakRank;
    }

    public int getWinCount() {
        return winCount;
    }

    public void setWinCount(int winCount) {
        this.winCount = winCount;
    }

    public int getDrawCount() {
        return drawCount;
    }

    public void setDrawCount(int drawCount) {
        this.drawCount = drawCount;
    }

    public int getLostCount() {
        return lostCount;
    }

    public void setLostCount(int lostCount) {
        this.lostCount = lostCount;
    }

    public List<TrendStatistics> getTrendStatistics() {
        return trendStatistics;
    }

    public void setTrendStatistics(List<TrendStatistics> trendStatistics) {
        this.trendStatistics = trendStatistics;
    }

    public List<PlayStatistics> getPlayStatistics() {
        return playStatistics;
    }

    public void setPlayStatistics(List<PlayStatistics> playStatistics) {
        this.playStatistics = playStatistics;
    }

    public List<MatchStatistics> getMatchWRateStatistics() {
        return matchWRateStatistics;
    }

    public void setMatchWRateStatistics(List<MatchStatistics> matchWRateStatistics) {
        this.matchWRateStatistics = matchWRateStatistics;
    }

    public List<MatchStatistics> getMatchResponseRateStatistics() {
        return matchResponseRateStatistics;
    }

    public void setMatchResponseRateStatistics(List<MatchStatistics> matchResponseRateStatistics) {
        this.matchResponseRateStatistics = matchResponseRateStatistics;
    }

    public List<OdsDistributions> getOdsStatistics() {
        return odsStatistics;
    }

    public void setOdsStatistics(List<OdsDistributions> odsStatistics) {
        this.odsStatistics = odsStatistics;
    }
    /** One day of the trend: hit rate and return rate. */
    public static class TrendStatistics implements Serializable {
        /**
         * Rows expose only getters, so code outside cannot change a row once it is built. The date
         * is kept as a plain string.
         */
        private String date;
        private String wRate;
        private String responseRate;

        public String getDate() {
            return date;
        }

        public String getWRate() {
            return wRate;
        }

        public String getResponseRate() {
            return responseRate;
        }
    }

    /** Counted statistics of one play type, match type or odds range. */
    public static class CountStatistics implements Serializable {
        /**
         * This is the common base of PlayStatistics, MatchStatistics and OdsDistributions. The
         * count and both rates are strings, and the class has only getters, so values cannot be
         * changed through it.
         */
        private String name;
        private String count;
        private String wRate;
        private String responseRate;

        public String getName() {
            return name;
        }

        public String getCount() {
            return count;
        }

        public String getWRate() {
            return wRate;
        }

        public String getResponseRate() {
            return responseRate;
        }
    }

    public static class PlayStatistics extends CountStatistics {
        /**
         * This is the only field any subclass adds: the play type as an int, alongside the
         * inherited name.
         */
        private int playType;

        public int getPlayType() {
            return playType;
        }
    }

    /**
     * Adds nothing to CountStatistics. It serves as the element type of both match lists.
     */
    public static class MatchStatistics extends CountStatistics {
    }

    /**
     * Adds nothing to CountStatistics. It serves as the row type of odsStatistics.
     */
    public static class OdsDistributions extends CountStatistics {
    }
}
