package com.meltetor.sports.baselib.data.live.data.entity;

import java.io.Serializable;
import java.util.List;
import com.meltetor.sports.sdty.data.MatchIndex;

public class DetailsIndexItem implements Serializable, com.chad.library.adapter.base.entity.MultiItemEntity {
    /** The row kind of the index list (0, 1: main rows, 2: secondary rows). */
    public int itemType;
    public String playName;
    public MatchIndex data;

    @Override
    public int getItemType() {
        return itemType;
    }
}
