package com.meltetor.sports.baselib.api.data;

import java.io.Serializable;
import java.util.List;

/** A row of a basketball match's statistics list. */
public class BasketballMatchStatistics implements Serializable, com.chad.library.adapter.base.entity.MultiItemEntity {
    private int itemType;

    @Override
    public int getItemType() {
        return itemType;
    }
}
