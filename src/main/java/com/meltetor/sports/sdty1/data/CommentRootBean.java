/*
 * A comment-section row for a multi-type list: getItemType hands the adapter the stored itemType
 * to pick a layout, while sortType and commentCount travel with that row. The three-argument
 * constructor fills all fields at once; the no-argument one leaves each at 0.
 */
package com.meltetor.sports.sdty1.data;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.io.Serializable;

public class CommentRootBean implements MultiItemEntity, Serializable {
    private int itemType;
    private int sortType;
    private int commentCount;

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public int getSortType() {
        return sortType;
    }

    public void setSortType(int sortType) {
        this.sortType = sortType;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }
    public CommentRootBean() {
    }

    public CommentRootBean(int itemType, int sortType, int commentCount) {
        this.itemType = itemType;
        this.sortType = sortType;
        this.commentCount = commentCount;
    }
}
