/*
 * Pairs a TitleInfo with a list of AnchorHot entries. Both are filled through setters, and only
 * the list has a getter here; the list is null until set.
 */
package com.meltetor.sports.baselib.data.live.data.entity;

import java.io.Serializable;
import java.util.List;

public class AnchorHotGroup implements Serializable {
    private TitleInfo titleInfo;
    private List<AnchorHot> hots;

    public void setTitleInfo(TitleInfo titleInfo) {
        this.titleInfo = titleInfo;
    }

    public List<AnchorHot> getHots() {
        return hots;
    }

    public void setHots(List<AnchorHot> hots) {
        this.hots = hots;
    }
}
