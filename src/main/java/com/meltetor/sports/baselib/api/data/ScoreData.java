package com.meltetor.sports.baselib.api.data;

import java.io.Serializable;
import java.util.List;

public class ScoreData implements Serializable, com.chad.library.adapter.base.entity.MultiItemEntity {
    /** The row's type in the standings: 1 a group header, 2 the group's table. */
    private int indexType;
    public String groupName;
    private List<Promotion> promotions;
    private List<ScoreDataBean> stat;

    public ScoreData() {
    }

    /** A group header row of the standings. */
    public ScoreData(String groupName, int itemType) {
        this.groupName = groupName;
        this.indexType = itemType;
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
        return indexType;
    }
}
