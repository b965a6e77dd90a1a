package com.meltetor.sports.user.ui.member.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A row of the rights list: 1 = right name, 2 = its description.
 */
public class MemberRightsBean implements MultiItemEntity {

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
