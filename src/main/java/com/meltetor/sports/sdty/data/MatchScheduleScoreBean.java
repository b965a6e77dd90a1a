/*
 * Pairs one schedule list item with two integer tags for a multi-type list adapter. getItemType
 * returns type, so type selects the view, while dataType is a separate tag read through
 * getDataType.
 */
package com.meltetor.sports.sdty.data;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;
import com.meltetor.sports.baselib.data.match.MatchScheduleListItemBean;

public class MatchScheduleScoreBean implements MultiItemEntity {
    @SerializedName(value = "match")
    public MatchScheduleListItemBean match;
    /**
     * type and dataType have no SerializedName key; the constructor sets them together with match.
     */
    public int type;
    public int dataType;

    @Override
    public int getItemType() {
        return type;
    }

    public MatchScheduleScoreBean(MatchScheduleListItemBean match, int type, int dataType) {
        this.match = match;
        this.type = type;
        this.dataType = dataType;
    }

    public int getDataType() {
        return dataType;
    }

    public MatchScheduleListItemBean getMatch() {
        return match;
    }

    public int getType() {
        return type;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public void setMatch(MatchScheduleListItemBean match) {
        this.match = match;
    }

    public void setType(int type) {
        this.type = type;
    }
}
