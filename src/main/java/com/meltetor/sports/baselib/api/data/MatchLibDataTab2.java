package com.meltetor.sports.baselib.api.data;

import java.io.Serializable;
import java.util.List;

public class MatchLibDataTab2 implements Serializable {
    private int state;
    private Object statName;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public Object getStatName() {
        return statName;
    }

    public void setStatName(Object statName) {
        this.statName = statName;
    }
}
