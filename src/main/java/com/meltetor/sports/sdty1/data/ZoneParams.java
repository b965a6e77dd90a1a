/*
 * Serializable parameters for a personal-zone list: a user id, an index and a parentHashCode. Each
 * setter returns this so calls chain, e.g. new ZoneParams().setUserId(id).setIndex(2). userId
 * starts as an empty string and both ints start at 0.
 */
package com.meltetor.sports.sdty1.data;

import java.io.Serializable;

public class ZoneParams implements Serializable {
    private String userId = "";
    private int index;
    private int parentHashCode;

    public String getUserId() {
        return userId;
    }

    public ZoneParams setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public int getIndex() {
        return index;
    }

    public ZoneParams setIndex(int index) {
        this.index = index;
        return this;
    }

    public int getParentHashCode() {
        return parentHashCode;
    }

    public ZoneParams setParentHashCode(int parentHashCode) {
        this.parentHashCode = parentHashCode;
        return this;
    }
}
