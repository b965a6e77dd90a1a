/*
 * Wraps a list of AnchorSpecial with an int level that the overridden getLevel reports to the
 * LevelComparable parent. level reads 0 and the list null until set.
 */
package com.meltetor.sports.baselib.data.live.data.entity;

import java.io.Serializable;
import java.util.List;

public class AnchorSpecialGroup extends com.meltetor.sports.common.data.bean.LevelComparable implements Serializable {
    private int level;
    private List<AnchorSpecial> specials;

    /** The group's place in the live home list (AnchorConstant.TYPE_*), lower first. */
    @Override
    public int getLevel() {
        return level;
    }


    public void setLevel(int level) {
        this.level = level;
    }

    public List<AnchorSpecial> getSpecials() {
        return specials;
    }

    public void setSpecials(List<AnchorSpecial> specials) {
        this.specials = specials;
    }
}
