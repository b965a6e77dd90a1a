package com.meltetor.sports.sdty.data;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/** A header row of a score list (item type 0): its text and the data type of the group below it. */
public class MatchScoreRootBean implements MultiItemEntity {
    public String value;
    public int type;

    public MatchScoreRootBean(String value) {
        this.value = value;
    }

    public MatchScoreRootBean(String value, int type) {
        this.value = value;
        this.type = type;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public int getItemType() {
        return 0;
    }
}
