/*
 * Serializable box record holding an int index, a long countdown, and string times and key.
 */
package com.meltetor.sports.baselib.data.live.data.entity;

import java.io.Serializable;
import java.util.List;

public class LuckyBox implements Serializable {
    private int index;
    private String currentTime;
    private long countdown;
    /**
     * openTime and key have setters but no getters, while index, currentTime and countdown are
     * read-only.
     */
    private String openTime;
    private String key;

    public int getIndex() {
        return index;
    }

    public String getCurrentTime() {
        return currentTime;
    }

    public long getCountdown() {
        return countdown;
    }

    public void setOpenTime(String openTime) {
        this.openTime = openTime;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
