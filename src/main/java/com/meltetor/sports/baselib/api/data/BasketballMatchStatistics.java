package com.meltetor.sports.baselib.api.data;

import java.io.Serializable;
import java.util.List;

/** A row of a basketball match's statistics list: the item and each team's value (guest first, as the teams' heading row). */
public class BasketballMatchStatistics implements Serializable, com.chad.library.adapter.base.entity.MultiItemEntity {
    private String name;
    private String guestValue;
    private String hostValue;
    private transient int itemType;

    @Override
    public int getItemType() {
        return itemType;
    }
}
