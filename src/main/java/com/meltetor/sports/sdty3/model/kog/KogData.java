/*
 * Serves as one entry of a multi-type list from the BaseQuickAdapter library, where getItemType
 * returns the stored itemType for the adapter to pick a row layout. A single class carries both
 * kinds of row, so the title-row fields (title, team name and logo, record counts and rate) and
 * the match-row fields (ids, time, league, bo, team names, logos and scores) sit side by side.
 * Whichever group a row does not use stays null, false or 0. No field is computed here; each is
 * set and read as given.
 */
package com.meltetor.sports.sdty3.model.kog;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/** A KOG history row: a team title row (itemType) with the team's record, or a played match. */
public class KogData implements MultiItemEntity {
    /**
     * Must be set before the row reaches a multi-type adapter, since an unset value is 0 and would
     * select whatever layout is registered for type 0.
     */
    private int itemType;
    private String title;
    private String titleTeamName;
    private String titleTeamLogo;
    /**
     * The record counts and the rate are Strings, unlike the int scores below, so they display as
     * received but need parsing for any arithmetic.
     */
    private String winCount;
    private String loseCount;
    private String avgCount;
    private String wRate;
    /**
     * Defaults to false; nothing in this class ties it to the team names, so its meaning rests on
     * the code that fills the row.
     */
    private boolean hostFlag;
    private String matchId;
    private String matchTime;
    private String leagueId;
    private String leagueName;
    private String leagueLogo;
    private String bo;
    private String homeTeamName;
    private String awayTeamName;
    private String homeTeamLogo;
    private String awayTeamLogo;
    /**
     * Scores are ints, so an unset score reads as 0 rather than null and cannot be told apart from
     * a real zero.
     */
    private int homeTeamScore;
    private int awayTeamScore;

    /**
     * Returns the stored type without checking it against any set of known values.
     */
    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitleTeamName() {
        return titleTeamName;
    }

    public void setTitleTeamName(String titleTeamName) {
        this.titleTeamName = titleTeamName;
    }

    public String getTitleTeamLogo() {
        return titleTeamLogo;
    }

    public void setTitleTeamLogo(String titleTeamLogo) {
        this.titleTeamLogo = titleTeamLogo;
    }

    public String getWinCount() {
        return winCount;
    }

    public void setWinCount(String winCount) {
        this.winCount = winCount;
    }

    public String getLoseCount() {
        return loseCount;
    }

    public void setLoseCount(String loseCount) {
        this.loseCount = loseCount;
    }

    public String getAvgCount() {
        return avgCount;
    }

    public void setAvgCount(String avgCount) {
        this.avgCount = avgCount;
    }

    public String getWRate() {
        return wRate;
    }

    public void setWRate(String wRate) {
        this.wRate = wRate;
    }

    public boolean isHostFlag() {
        return hostFlag;
    }

    public void setHostFlag(boolean hostFlag) {
        this.hostFlag = hostFlag;
    }

    public String getMatchId() {
        return matchId;
    }

    public void setMatchId(String matchId) {
        this.matchId = matchId;
    }

    public String getMatchTime() {
        return matchTime;
    }

    public void setMatchTime(String matchTime) {
        this.matchTime = matchTime;
    }

    public String getLeagueId() {
        return leagueId;
    }

    public void setLeagueId(String leagueId) {
        this.leagueId = leagueId;
    }

    public String getLeagueName() {
        return leagueName;
    }

    public void setLeagueName(String leagueName) {
        this.leagueName = leagueName;
    }

    public String getLeagueLogo() {
        return leagueLogo;
    }

    public void setLeagueLogo(String leagueLogo) {
        this.leagueLogo = leagueLogo;
    }

    public String getBo() {
        return bo;
    }

    public void setBo(String bo) {
        this.bo = bo;
    }

    public String getHomeTeamName() {
        return homeTeamName;
    }

    public void setHomeTeamName(String homeTeamName) {
        this.homeTeamName = homeTeamName;
    }

    public String getAwayTeamName() {
        return awayTeamName;
    }

    public void setAwayTeamName(String awayTeamName) {
        this.awayTeamName = awayTeamName;
    }

    public String getHomeTeamLogo() {
        return homeTeamLogo;
    }

    public void setHomeTeamLogo(String homeTeamLogo) {
        this.homeTeamLogo = homeTeamLogo;
    }

    public String getAwayTeamLogo() {
        return awayTeamLogo;
    }

    public void setAwayTeamLogo(String awayTeamLogo) {
        this.awayTeamLogo = awayTeamLogo;
    }

    public int getHomeTeamScore() {
        return homeTeamScore;
    }

    public void setHomeTeamScore(int homeTeamScore) {
        this.homeTeamScore = homeTeamScore;
    }

    public int getAwayTeamScore() {
        return awayTeamScore;
    }

    public void setAwayTeamScore(int awayTeamScore) {
        this.awayTeamScore = awayTeamScore;
    }
}
