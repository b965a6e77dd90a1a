/*
 * Short-video entry for a multi-type adapter, with ids, title, cover, int width and high, and like
 * and view counts kept as strings. itemType is the only writable field, and getItemType returns
 * it.
 */
package com.meltetor.sports.user.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A short video in the personal video list.
 */
public class MicroVideoList implements MultiItemEntity {

    private String id;
    private String userId;
    private String title;
    private String coverPicture;
    /**
     * A caller can derive a ratio from width and high: for example, 720 and 1280 give 720 / 1280 =
     * 0.5625. A high of 0 must be guarded before dividing.
     */
    private int width;
    private int high;
    private String likeCount;
    private String pageViews;
    private int itemType;

    public String getId() {
        return id;
    }

    public String getUserId() {
        return userId;
    }

    public String getTitle() {
        return title;
    }

    public String getCoverPicture() {
        return coverPicture;
    }

    public int getWidth() {
        return width;
    }

    public int getHigh() {
        return high;
    }

    public String getLikeCount() {
        return likeCount;
    }

    public String getPageViews() {
        return pageViews;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
