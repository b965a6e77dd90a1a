/*
 * A stat name paired with an int state, both settable; state defaults to 0 and no range is
 * enforced.
 */
package com.meltetor.sports.baselib.api.data;

import java.io.Serializable;
import java.util.List;

public class MatchLibDataTab2 implements Serializable {
    private int state;
    private String statName;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getStatName() {
        return statName;
    }

    public void setStatName(String statName) {
        this.statName = statName;
    }
}
