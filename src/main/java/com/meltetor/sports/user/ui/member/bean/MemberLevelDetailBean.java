/*
 * Holds one row of the level table, with the row type chosen by setItemType.
 */
package com.meltetor.sports.user.ui.member.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A row of the level table: 1 = header, 2 = a level.
 */
public class MemberLevelDetailBean implements MultiItemEntity {

    /**
     * Stays 0 until set; MemberLevelDetailLeftAdapter registers layouts only for 1 and 2, so it
     * must be set before the rows are handed over.
     */
    private int itemType;
    private String name;

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
