/*
 * A mutable row of match live text: event time, running host and guest scores as Strings, period
 * and occurTime as ints, plus display text and selection state. Callers build or adjust rows field
 * by field through the setters. As a MultiItemEntity, its itemType is the value a multi-type list
 * adapter reads to pick the row layout, so one list can mix several kinds of row.
 */
package com.meltetor.sports.baselib.api.data;

import java.io.Serializable;
import java.util.List;

public class MatchPhraseBean implements Serializable, com.chad.library.adapter.base.entity.MultiItemEntity {
    private int id;
    private String time;
    private String hostScore;
    private String guestScore;
    private int period;
    private int occurTime;
    private int itemType;
    /**
     * selectIndex is a boxed Integer, so it can hold null, and unboxing a null into an int throws
     * NullPointerException; the int fields instead default to 0.
     */
    private Integer selectIndex;
    /**
     * getSelectItems hands back the stored list and setSelectItems keeps the caller's list, so
     * both sides share one list object.
     */
    private List<Integer> selectItems;
    private String cnText;
    private String section;
    private String team;
    private String overTime;
    private String goalType;
    private String typeId;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getHostScore() {
        return hostScore;
    }

    public void setHostScore(String hostScore) {
        this.hostScore = hostScore;
    }

    public String getGuestScore() {
        return guestScore;
    }

    public void setGuestScore(String guestScore) {
        this.guestScore = guestScore;
    }

    public int getPeriod() {
        return period;
    }

    public void setPeriod(int period) {
        this.period = period;
    }

    public int getOccurTime() {
        return occurTime;
    }

    public void setOccurTime(int occurTime) {
        this.occurTime = occurTime;
    }

    public int getItemType() {
        return itemType;
    }

    /**
     * The value set here is exactly what getItemType returns, so it decides the row's view type.
     */
    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public Integer getSelectIndex() {
        return selectIndex;
    }

    public void setSelectIndex(Integer selectIndex) {
        this.selectIndex = selectIndex;
    }

    public List<Integer> getSelectItems() {
        return selectItems;
    }

    public void setSelectItems(List<Integer> selectItems) {
        this.selectItems = selectItems;
    }

    public String getCnText() {
        return cnText;
    }

    public void setCnText(String cnText) {
        this.cnText = cnText;
    }

    public void setSection(String section) {
        this.section = section;
    }

    public void setTeam(String team) {
        this.team = team;
    }

    public void setOverTime(String overTime) {
        this.overTime = overTime;
    }

    public void setGoalType(String goalType) {
        this.goalType = goalType;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }
}
