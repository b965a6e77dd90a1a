/*
 * Serializable parameter holding one tab name, read through getTabName, with no setter.
 */
package com.meltetor.sports.baselib.data.live.data.entity;

import java.io.Serializable;
import java.util.List;

public class VipHomeParam implements Serializable {
    private String tabName;

    public String getTabName() {
        return tabName;
    }
}
