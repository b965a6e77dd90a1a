package com.meltetor.sports.baselib.api.data;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

/** One season row of a player's career table; itemType 1 marks the heading row. */
public class BasketBallPlayerCareerStat implements Serializable, MultiItemEntity {
    public int itemType;

    @Override
    public int getItemType() {
        return itemType;
    }
}
