/*
 * Carries a label, a match time and a status for one list row; getItemType always returns 3, so
 * every instance shares one adapter view type whatever its status.
 */
package com.meltetor.sports.sdty.data;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;

/**
 * 时间显示对象
 */
public class MatchTimeBean implements MultiItemEntity {
    @SerializedName(value = "value")
    public String value;//描述
    /**
     * A boxed Long, so it may be null; a caller that unboxes the getMatchTime result to long would
     * throw on null.
     */
    @SerializedName(value = "matchTime")
    public Long matchTime;//时间
    @SerializedName(value = "status")
    public int status;

    @Override
    public int getItemType() {
        return 3;
    }

    public MatchTimeBean(String value, Long matchTime, int status) {
        this.value = value;
        this.matchTime = matchTime;
        this.status = status;
    }

    public Long getMatchTime() {
        return matchTime;
    }

    public int getStatus() {
        return status;
    }

    public String getValue() {
        return value;
    }

    public void setMatchTime(Long matchTime) {
        this.matchTime = matchTime;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
