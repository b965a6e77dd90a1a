/*
 * One best-post entry parsed by Gson, holding its circle, content, id and sort value. It reports
 * its list row type from itemViewType, which is 1 unless the JSON sets it.
 */
package com.meltetor.sports.sdty1.ui.community;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;

public class CommunityBestPost implements MultiItemEntity {

    @SerializedName("circleId")
    public String circleId;
    @SerializedName("circleName")
    public String circleName;
    @SerializedName("content")
    public String content;
    @SerializedName("id")
    public int id;
    @SerializedName("sorted")
    public int sorted;

    // 条目视图类型
    @SerializedName("itemViewType")
    private int itemViewType = 1;

    @Override
    public int getItemType() {
        return itemViewType;
    }
}
