/*
 * A flat row for a ranking list adapter: a view type, a sport id, a logo and name, a position
 * index, three display values with an optional colour for the third, a team id, page and status
 * ints, and a float order. Every field has a setter, and sportId and teamId each accept either a
 * String or an int.
 */
package com.meltetor.sports.baselib.api.data;

import java.io.Serializable;
import java.util.List;

public class MatchLibRankDataModel implements Serializable, com.chad.library.adapter.base.entity.MultiItemEntity {
    private int itemType;
    private String sportId;
    private String logo;
    private String name;
    /**
     * index, pageIndex, statausIndex and statausValue are plain ints with no checks, so zero or
     * negative values are stored as given.
     */
    private int index;
    private String value1;
    private String value2;
    private String value3;
    /**
     * value3Color is a boxed Integer and may be null; unboxing it in that case throws
     * NullPointerException.
     */
    private Integer value3Color;
    private String teamId;
    private int pageIndex;
    private int isCountry;
    private int statausIndex;
    private int statausValue;
    private float order;

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getSportId() {
        return sportId;
    }

    public void setSportId(String sportId) {
        this.sportId = sportId;
    }

    /**
     * The int overload stores the decimal text, so 7 becomes "7"; both overloads write the same
     * field, so the later call wins.
     */
    public void setSportId(int sportId) {
        this.sportId = String.valueOf(sportId);
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getValue1() {
        return value1;
    }

    public void setValue1(String value1) {
        this.value1 = value1;
    }

    public String getValue2() {
        return value2;
    }

    public void setValue2(String value2) {
        this.value2 = value2;
    }

    public String getValue3() {
        return value3;
    }

    public void setValue3(String value3) {
        this.value3 = value3;
    }

    public Integer getValue3Color() {
        return value3Color;
    }

    public void setValue3Color(Integer value3Color) {
        this.value3Color = value3Color;
    }

    public String getTeamId() {
        return teamId;
    }

    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }

    /**
     * Works like setSportId(int): 12 is stored as "12" and replaces any string set before.
     */
    public void setTeamId(int teamId) {
        this.teamId = String.valueOf(teamId);
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public int getIsCountry() {
        return isCountry;
    }

    public void setIsCountry(int isCountry) {
        this.isCountry = isCountry;
    }

    public int getStatausIndex() {
        return statausIndex;
    }

    public void setStatausIndex(int statausIndex) {
        this.statausIndex = statausIndex;
    }

    public int getStatausValue() {
        return statausValue;
    }

    public void setStatausValue(int statausValue) {
        this.statausValue = statausValue;
    }

    public float getOrder() {
        return order;
    }

    public void setOrder(float order) {
        this.order = order;
    }
}
