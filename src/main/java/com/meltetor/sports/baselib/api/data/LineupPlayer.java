/*
 * Represents one player row for the multi-type adapter of the com.chad.library package, which
 * picks a row layout from getItemType. A row holds identity fields, figures such as goals, matches
 * and cards, a rating, a market value, and two ordering ints. Only itemType, orderIndex and
 * orderStatue have setters, so code can relabel or reorder rows while the figures stay as filled.
 */
package com.meltetor.sports.baselib.api.data;

import java.io.Serializable;
import java.util.List;

public class LineupPlayer implements Serializable, com.chad.library.adapter.base.entity.MultiItemEntity {
    private int itemType;
    /**
     * rating and marketvalue are boxed Floats, so either may be null, and unboxing a missing one
     * throws NullPointerException.
     */
    private Float rating;
    private String goals;
    private String assist;
    private String matches;
    private String started;
    private String minutesPlayed;
    private String yellow;
    private String red;
    private String totalShots;
    private String passesPercent;
    private String totalDuels;
    private String mvp;
    /**
     * marketvalue holds only the number, e.g. 1.5, and marketvalueUnit holds its unit as separate
     * text, so both are needed to show the value.
     */
    private Float marketvalue;
    private String marketvalueUnit;
    /**
     * orderIndex and orderStatue default to 0 and change only through their setters.
     */
    private int orderIndex;
    private int orderStatue;
    private String shirtNumber;
    private String picUrl;
    private String cnName;
    private String age;
    private String position;
    /**
     * playerId is an int, so a missing id reads as 0.
     */
    private int playerId;

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public Float getRating() {
        return rating;
    }

    public String getGoals() {
        return goals;
    }

    public String getAssist() {
        return assist;
    }

    public String getMatches() {
        return matches;
    }

    public String getStarted() {
        return started;
    }

    public String getMinutesPlayed() {
        return minutesPlayed;
    }

    public String getYellow() {
        return yellow;
    }

    public String getRed() {
        return red;
    }

    public String getTotalShots() {
        return totalShots;
    }

    public String getPassesPercent() {
        return passesPercent;
    }

    public String getTotalDuels() {
        return totalDuels;
    }

    public String getMvp() {
        return mvp;
    }

    public Float getMarketvalue() {
        return marketvalue;
    }

    public String getMarketvalueUnit() {
        return marketvalueUnit;
    }

    public int getOrderIndex() {
        return orderIndex;
    }

    public void setOrderIndex(int orderIndex) {
        this.orderIndex = orderIndex;
    }

    public int getOrderStatue() {
        return orderStatue;
    }

    public void setOrderStatue(int orderStatue) {
        this.orderStatue = orderStatue;
    }

    public String getShirtNumber() {
        return shirtNumber;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getCnName() {
        return cnName;
    }

    public String getAge() {
        return age;
    }

    public String getPosition() {
        return position;
    }

    public int getPlayerId() {
        return playerId;
    }
}
