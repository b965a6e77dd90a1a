/*
 * Holds one row of a team's battle list, either a title row or a battle row, told apart by
 * itemType, which getItemType hands to the adapter to choose a layout. A battle row carries host
 * and away names, logos and scores, a long match time with a separate text form, several int
 * counters and ids, and a background colour. A second set of left and right name, logo and score
 * fields sits beside the host and away set. The class never copies one set into the other, so the
 * code that builds the row decides which set to fill.
 */
package com.meltetor.sports.sdty3.model.dota;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/** A CS history/recent battle row, or a title row (itemType) with both teams. */
public class CsDataBattle implements MultiItemEntity {
    /**
     * An unset itemType is 0, so a row is treated as the type coded 0 until setItemType runs.
     */
    private int itemType;
    /**
     * hostTeamId is the only team id kept; the class has no away team id field.
     */
    private String hostTeamId;
    private String hostName;
    private String hostLogo;
    private String awayName;
    private String awayLogo;
    private String hostScore;
    private String awayScore;
    /**
     * matchTime and matchTimeStr are set separately: setting the long does not update the text, so
     * both must be set whenever the time changes.
     */
    private long matchTime;
    private String matchTimeStr;
    private int r1;
    private int r16;
    /**
     * win5, win10 and the four id fields below are separate ints with a default of 0, and this
     * class computes none of them from another.
     */
    private int win5;
    private int win10;
    private int r1Id;
    private int r16Id;
    private int firstFiveId;
    private int firstTenId;
    /**
     * An int with a default of 0, so a row built without a colour setter keeps 0.
     */
    private int bgColor;
    /**
     * The left and right trios have the same types as the host and away fields but hold separate
     * values, so setting hostName leaves leftName untouched.
     */
    private String leftName;
    private String leftLogo;
    private String leftScore;
    private String rightName;
    private String rightLogo;
    private String rightScore;

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getHostTeamId() {
        return hostTeamId;
    }

    public void setHostTeamId(String hostTeamId) {
        this.hostTeamId = hostTeamId;
    }

    public String getHostName() {
        return hostName;
    }

    public void setHostName(String hostName) {
        this.hostName = hostName;
    }

    public String getHostLogo() {
        return hostLogo;
    }

    public void setHostLogo(String hostLogo) {
        this.hostLogo = hostLogo;
    }

    public String getAwayName() {
        return awayName;
    }

    public void setAwayName(String awayName) {
        this.awayName = awayName;
    }

    public String getAwayLogo() {
        return awayLogo;
    }

    public void setAwayLogo(String awayLogo) {
        this.awayLogo = awayLogo;
    }

    public String getHostScore() {
        return hostScore;
    }

    public void setHostScore(String hostScore) {
        this.hostScore = hostScore;
    }

    public String getAwayScore() {
        return awayScore;
    }

    public void setAwayScore(String awayScore) {
        this.awayScore = awayScore;
    }

    public long getMatchTime() {
        return matchTime;
    }

    public void setMatchTime(long matchTime) {
        this.matchTime = matchTime;
    }

    public String getMatchTimeStr() {
        return matchTimeStr;
    }

    public void setMatchTimeStr(String matchTimeStr) {
        this.matchTimeStr = matchTimeStr;
    }

    public int getR1() {
        return r1;
    }

    public void setR1(int r1) {
        this.r1 = r1;
    }

    public int getR16() {
        return r16;
    }

    public void setR16(int r16) {
        this.r16 = r16;
    }

    public int getWin5() {
        return win5;
    }

    public void setWin5(int win5) {
        this.win5 = win5;
    }

    public int getWin10() {
        return win10;
    }

    public void setWin10(int win10) {
        this.win10 = win10;
    }

    public int getR1Id() {
        return r1Id;
    }

    public void setR1Id(int r1Id) {
        this.r1Id = r1Id;
    }

    public int getR16Id() {
        return r16Id;
    }

    public void setR16Id(int r16Id) {
        this.r16Id = r16Id;
    }

    public int getFirstFiveId() {
        return firstFiveId;
    }

    public void setFirstFiveId(int firstFiveId) {
        this.firstFiveId = firstFiveId;
    }

    public int getFirstTenId() {
        return firstTenId;
    }

    public void setFirstTenId(int firstTenId) {
        this.firstTenId = firstTenId;
    }

    public int getBgColor() {
        return bgColor;
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
    }

    public String getLeftName() {
        return leftName;
    }

    public void setLeftName(String leftName) {
        this.leftName = leftName;
    }

    public String getLeftLogo() {
        return leftLogo;
    }

    public void setLeftLogo(String leftLogo) {
        this.leftLogo = leftLogo;
    }

    public String getLeftScore() {
        return leftScore;
    }

    public void setLeftScore(String leftScore) {
        this.leftScore = leftScore;
    }

    public String getRightName() {
        return rightName;
    }

    public void setRightName(String rightName) {
        this.rightName = rightName;
    }

    public String getRightLogo() {
        return rightLogo;
    }

    public void setRightLogo(String rightLogo) {
        this.rightLogo = rightLogo;
    }

    public String getRightScore() {
        return rightScore;
    }

    public void setRightScore(String rightScore) {
        this.rightScore = rightScore;
    }
}
