/*
 * Mutable serializable pair of an integer item type and a path string, both readable and writable,
 * with no checks on the values.
 */
package com.meltetor.sports.baselib.data.live.data.entity;

import java.io.Serializable;
import java.util.List;

public class CommunityImageVideoItem implements Serializable {
    /**
     * Holds 0 until setItemType is called.
     */
    private int itemType;
    private String path;

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
