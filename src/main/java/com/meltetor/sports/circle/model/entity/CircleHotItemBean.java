/*
 * Gson-mapped summary of one circle: background picture, introduction, name, icon and id.
 * itemViewType is read from JSON too, and getItemType returns it so a multi-item adapter picks the
 * layout; setItemViewType lets the caller override it.
 */
package com.meltetor.sports.circle.model.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CircleHotItemBean implements Serializable, MultiItemEntity {


    @SerializedName("backgroundMap")
    public String backgroundMap;
    @SerializedName("circleBriefIntroduction")
    public String circleBriefIntroduction;
    @SerializedName("circleName")
    public String circleName;
    @SerializedName("icon")
    public String icon;
    @SerializedName("id")
    public long id;
    /**
     * Defaults to 0 when the JSON has no such field.
     */
    @SerializedName("itemViewType")
    private int itemViewType;

    @Override
    public int getItemType() {
        return itemViewType;
    }

    public void setItemViewType(int type) {
        this.itemViewType = type;
    }
}
