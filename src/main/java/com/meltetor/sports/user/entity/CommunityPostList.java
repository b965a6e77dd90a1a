/*
 * Entry for a post in a multi-type list: itemType, set by setItemType and returned by getItemType,
 * selects the row layout. Only createdDate and itemType have setters, while videoUrl is a public
 * field with no getter.
 */
package com.meltetor.sports.user.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.util.List;

/**
 * A community post in the favourites or space list; item type 0 is its date header.
 */
public class CommunityPostList implements MultiItemEntity {

    private String id;
    private String content;
    private String nickname;
    private String headImgUrl;
    private String imgUrl;
    private String createdDate;
    private int likeCount;
    private int sonNum;
    /**
     * Null unless filled, so check it for null and emptiness before indexing into it.
     */
    private List<String> postImgLists;
    public String videoUrl;
    /**
     * Defaults to 0, the date-header type, until it is set.
     */
    private int itemType;

    public String getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public int getSonNum() {
        return sonNum;
    }

    public List<String> getPostImgLists() {
        return postImgLists;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
