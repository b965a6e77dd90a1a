/*
 * Wraps a list of AnchorInfo entries with an int level that the overridden getLevel reports to the
 * LevelComparable parent. level reads 0 and the list null until their setters run.
 */
package com.meltetor.sports.baselib.data.live.data.entity;

import java.io.Serializable;
import java.util.List;
import com.meltetor.sports.anchor.AnchorInfo;

public class AnchorTodayHotGroup extends com.meltetor.sports.common.data.bean.LevelComparable implements Serializable {
    private int level;
    private List<AnchorInfo> hotAnchors;

    /** The group's place in the live home list (AnchorConstant.TYPE_*), lower first. */
    @Override
    public int getLevel() {
        return level;
    }


    public void setLevel(int level) {
        this.level = level;
    }

    public List<AnchorInfo> getHotAnchors() {
        return hotAnchors;
    }

    public void setHotAnchors(List<AnchorInfo> hotAnchors) {
        this.hotAnchors = hotAnchors;
    }
}
