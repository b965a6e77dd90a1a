/*
 * Entry for a news item in a multi-type adapter: getItemType returns the value set by setItemType,
 * and that value selects the row layout. Only footprintDate and itemType can be changed after
 * loading.
 */
package com.meltetor.sports.user.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A news item in the favourites or footprint list; item type 0 is its date header.
 */
public class CollectionNewsList implements MultiItemEntity {

    private String id;
    private String title;
    private String imgUrl;
    private String coverPicture;
    private String createdDate;
    private String footprintDate;
    private int commentCount;
    /**
     * Defaults to 0, which is the date-header type, so a content row needs its type set
     * explicitly.
     */
    private int itemType;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getCoverPicture() {
        return coverPicture;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public String getFootprintDate() {
        return footprintDate;
    }

    public void setFootprintDate(String footprintDate) {
        this.footprintDate = footprintDate;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
