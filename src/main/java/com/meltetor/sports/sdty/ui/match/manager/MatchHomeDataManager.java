/*
 * Keeps the score home's shared state in one process-wide instance that its pages read and write
 * directly. Sport type and tab index live in a CurrMatchBean that several getters hand out, so a
 * change made through one is seen through all. The filter config carries the time it was set,
 * which becomes the update, refresh and version stamps the pages compare.
 */
package com.meltetor.sports.sdty.ui.match.manager;

import com.meltetor.sports.baselib.data.match.MatchFilterConfig;

/**
 * State of the score home shared by its pages: current sport and tab, chosen date and status,
 * the league filter, the preloaded list and when the lists were last refreshed.
 */
public class MatchHomeDataManager {

    private static final MatchHomeDataManager INSTANCE = new MatchHomeDataManager();
    /**
     * Static, unlike the other fields, so it is read and written without the instance.
     */
    private static String currentTabName;

    /** Filter facts the home screen reports: data code, status and source of the list. */
    public static class FilterInfo {
        public String dataCode;
        public int matchStatus;
        public int matchSource;
    }

    private final CurrMatchBean currMatch = new CurrMatchBean();
    private final FilterInfo filterInfo = new FilterInfo();
    private boolean clickScore;
    private int preloaderId;
    private int matchType = 1;
    private String date;
    private boolean inTheScore;
    private MatchFilterConfig filterConfig;
    private long updateTime;
    private long refreshTime;
    private long dataVersion;

    public static MatchHomeDataManager getInstance() {
        return INSTANCE;
    }

    public static void setCurrentTabName(String name) {
        currentTabName = name;
    }

    public static String getCurrentTabName() {
        return currentTabName;
    }

    /**
     * getCurrMatch, getCurrentSport and getState all return this same mutable object, not copies.
     */
    public CurrMatchBean getCurrMatch() { return currMatch; }

    public CurrMatchBean getCurrentSport() { return currMatch; }

    public CurrMatchBean getState() { return currMatch; }

    public int getCurrentSportType() { return currMatch.sportType; }

    public int getSportType() { return currMatch.sportType; }

    /**
     * Writes into the shared CurrMatchBean, so getCurrMatch().sportType sees it too; it starts at
     * 1.
     */
    public void setSportType(int sportType) { currMatch.sportType = sportType; }

    public int getCurrentIndex() { return currMatch.tabIndex; }

    public FilterInfo getFilterInfo() { return filterInfo; }

    public void setMatchStatus(int status) { filterInfo.matchStatus = status; }

    public void setMatchType(int matchType) { this.matchType = matchType; }

    public int getMatchType() { return matchType; }

    public boolean isClickScore() { return clickScore; }

    public void setClickScore(boolean clickScore) { this.clickScore = clickScore; }

    /**
     * setPreloadCode and setPreloaderId both write preloaderId; the last call wins.
     */
    public void setPreloadCode(int code) { this.preloaderId = code; }

    public void setPreloaderId(int id) { this.preloaderId = id; }

    public int getPreloaderId() { return preloaderId; }

    /**
     * setDate, setSelectDate and setSelectedDate share one field, which is null until one of them
     * is called.
     */
    public void setDate(String date) { this.date = date; }

    public void setSelectDate(String date) { this.date = date; }

    public void setSelectedDate(String date) { this.date = date; }

    public String getDate() { return date; }

    public void setInTheScore(boolean inTheScore) { this.inTheScore = inTheScore; }

    public boolean isInTheScore() { return inTheScore; }

    public MatchFilterConfig getFilterConfig() { return filterConfig; }

    /** Keeps the filter and marks the lists as changed at the given time. */
    public void setFilterConfig(MatchFilterConfig config, long time) {
        this.filterConfig = config;
        // The three stamps always move together here: setFilterConfig(config, 1000) makes
        // getUpdateTime, getRefreshTime and getDataVersion all return 1000.
        this.updateTime = time;
        this.refreshTime = time;
        this.dataVersion = time;
    }

    public void saveFilter(MatchFilterConfig config, long time) {
        setFilterConfig(config, time);
    }

    public long getUpdateTime() { return updateTime; }

    public long getRefreshTime() { return refreshTime; }

    public long getDataVersion() { return dataVersion; }
}
