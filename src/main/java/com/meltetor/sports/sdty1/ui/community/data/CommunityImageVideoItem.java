/*
 * A serializable pair of a path and an int item type for one chosen picture or video. This class
 * gives no meaning to itemType values.
 */
package com.meltetor.sports.sdty1.ui.community.data;

import java.io.Serializable;

public class CommunityImageVideoItem implements Serializable {
    private String path;
    private int itemType;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
    public CommunityImageVideoItem() {
    }

    public CommunityImageVideoItem(String path, int itemType) {
        this.path = path;
        this.itemType = itemType;
    }
}
