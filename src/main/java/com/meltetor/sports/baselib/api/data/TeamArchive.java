/*
 * A named statistic with a selectEnable flag; only the flag has a setter, so callers can switch it
 * on or off after creation.
 */
package com.meltetor.sports.baselib.api.data;

import java.io.Serializable;
import java.util.List;

public class TeamArchive implements Serializable {
    private String statName;
    private boolean selectEnable;

    public String getStatName() {
        return statName;
    }

    public boolean isSelectEnable() {
        return selectEnable;
    }

    public void setSelectEnable(boolean selectEnable) {
        this.selectEnable = selectEnable;
    }
}
