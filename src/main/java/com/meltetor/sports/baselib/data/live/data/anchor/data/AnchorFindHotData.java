/*
 * Lets a multi-type list adapter choose a row layout through getItemType, which returns itemType,
 * 0 until filled.
 */
package com.meltetor.sports.baselib.data.live.data.anchor.data;

import java.io.Serializable;
import java.util.List;

public class AnchorFindHotData implements Serializable, com.chad.library.adapter.base.entity.MultiItemEntity {
    private int itemType;

    @Override
    public int getItemType() {
        return itemType;
    }
}
