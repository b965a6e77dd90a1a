/*
 * One adapter row of statistics: its itemType, a float order, a list of MatchLibDataTab2 entries,
 * total strings, a name and an int team id.
 */
package com.meltetor.sports.baselib.api.data;

import java.io.Serializable;
import java.util.List;

public class MatchLibData implements Serializable, com.chad.library.adapter.base.entity.MultiItemEntity {
    /**
     * order is a float, so it can hold a fractional key such as 1.5; it defaults to 0.
     */
    private float order;
    private int itemType;
    private List<MatchLibDataTab2> list;
    private List<String> total;
    private String name;
    private int teamId;

    public float getOrder() {
        return order;
    }

    public void setOrder(float order) {
        this.order = order;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public List<MatchLibDataTab2> getList() {
        return list;
    }

    /**
     * setList keeps the given list reference, so later changes to that list show through getList.
     */
    public void setList(List<MatchLibDataTab2> list) {
        this.list = list;
    }

    public List<String> getTotal() {
        return total;
    }

    public String getName() {
        return name;
    }

    public int getTeamId() {
        return teamId;
    }
}
