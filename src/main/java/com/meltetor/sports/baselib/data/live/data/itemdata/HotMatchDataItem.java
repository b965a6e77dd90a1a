package com.meltetor.sports.baselib.data.live.data.itemdata;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

/**
 * A cell of the hot-match grid: its item type (1 recommend, 2 section header, 3 live room,
 * 4 match), how many columns it spans, the index of its section's first row, and its data.
 */
public class HotMatchDataItem implements MultiItemEntity, Serializable {
    private int parentIndex = -1;
    private int itemType;
    private int spanSize;
    private Object data;

    public HotMatchDataItem(int itemType, int spanSize, Object data) {
        this.itemType = itemType;
        this.spanSize = spanSize;
        this.data = data;
    }

    public HotMatchDataItem(int parentIndex, int itemType, int spanSize, Object data) {
        this(itemType, spanSize, data);
        this.parentIndex = parentIndex;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public int getSpanSize() {
        return spanSize;
    }

    public int getParentIndex() {
        return parentIndex;
    }

    public Object getData() {
        return data;
    }
}
