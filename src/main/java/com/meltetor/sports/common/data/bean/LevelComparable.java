package com.meltetor.sports.common.data.bean;

public class LevelComparable implements com.chad.library.adapter.base.entity.MultiItemEntity {
    /** The row kind in the list it is shown in. */
    public int itemType;
    private int level;

    public int getLevel() {
        return level;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
