package com.meltetor.sports.baselib.api.data;

import java.io.Serializable;
import java.util.List;

public class ScoreData implements Serializable, com.chad.library.adapter.base.entity.MultiItemEntity {
    private int indexType;
    public String groupName;
    private List<Promotion> promotions;
    private List<ScoreDataBean> stat;
    private int itemType;

    public ScoreData() {
    }

    /** A group header row of the standings. */
    public ScoreData(String groupName, int itemType) {
        this.groupName = groupName;
        this.itemType = itemType;
    }


    public void setIndexType(int indexType) {
        this.indexType = indexType;
    }

    public String getGroupName() {
        return groupName;
    }

    public List<Promotion> getPromotions() {
        return promotions;
    }

    public List<ScoreDataBean> getStat() {
        return stat;
    }

    public int getItemType() {
        return itemType;
    }
}
