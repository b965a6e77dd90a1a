/*
 * One player's season statistics row for a multi-type list: identity fields, then counts such as
 * matches, minutes, points, rebounds, assists, blocks, steals, turnovers, fouls and made shots.
 * The stats come in from outside the class and are read through getters. itemType, orderIndex and
 * orderStatue have setters, so a caller can set the row's view type and ordering state after
 * loading.
 */
package com.meltetor.sports.baselib.api.data;

import java.io.Serializable;
import java.util.List;

public class TeamDataPlayer implements Serializable, com.chad.library.adapter.base.entity.MultiItemEntity {
    private int itemType;
    private String shirtNumber;
    private String playerAvatar;
    private String playerName;
    private String playerAge;
    private String position;
    private int playerId;
    private String matches;
    private String minutesPlayed;
    /**
     * Statistics are Strings, so sorting by them as text would put "9" after "12"; parse them
     * before comparing.
     */
    private String points;
    private String rebounds;
    private String assists;
    private String blocks;
    private String steals;
    private String turnovers;
    private String personalFouls;
    private String fieldGoalsMade;
    private String threePointersMade;
    private String freeThrowsMade;
    /**
     * doubleDoubles is an int while tripleDoubles is a String, so code treating the two alike must
     * convert one; a missing doubleDoubles reads as 0, a missing tripleDoubles as null.
     */
    private int doubleDoubles;
    private String tripleDoubles;
    /**
     * Besides itemType, orderIndex and orderStatue are the only mutable fields; the class just
     * stores them and does no sorting, so their meaning is set by whoever calls the setters.
     */
    private int orderIndex;
    private int orderStatue;

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getShirtNumber() {
        return shirtNumber;
    }

    public String getPlayerAvatar() {
        return playerAvatar;
    }

    public String getPlayerName() {
        return playerName;
    }

    public String getPlayerAge() {
        return playerAge;
    }

    public String getPosition() {
        return position;
    }

    public int getPlayerId() {
        return playerId;
    }

    public String getMatches() {
        return matches;
    }

    public String getMinutesPlayed() {
        return minutesPlayed;
    }

    public String getPoints() {
        return points;
    }

    public String getRebounds() {
        return rebounds;
    }

    public String getAssists() {
        return assists;
    }

    public String getBlocks() {
        return blocks;
    }

    public String getSteals() {
        return steals;
    }

    public String getTurnovers() {
        return turnovers;
    }

    public String getPersonalFouls() {
        return personalFouls;
    }

    public String getFieldGoalsMade() {
        return fieldGoalsMade;
    }

    public String getThreePointersMade() {
        return threePointersMade;
    }

    public String getFreeThrowsMade() {
        return freeThrowsMade;
    }

    public int getDoubleDoubles() {
        return doubleDoubles;
    }

    public String getTripleDoubles() {
        return tripleDoubles;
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
}
