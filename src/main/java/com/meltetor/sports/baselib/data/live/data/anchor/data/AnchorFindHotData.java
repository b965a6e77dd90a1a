package com.meltetor.sports.baselib.data.live.data.anchor.data;

import java.io.Serializable;
import java.util.List;

public class AnchorFindHotData implements Serializable {
    private int itemType;

    public int getItemType() {
        return itemType;
    }
}
