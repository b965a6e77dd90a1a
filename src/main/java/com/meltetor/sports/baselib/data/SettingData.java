package com.meltetor.sports.baselib.data;

import java.io.Serializable;
import java.util.List;

public class SettingData implements Serializable {
    private int type;
    private int value;

    public SettingData() {
    }

    /** A push setting: its type and its value (1 on, 0 off). */
    public SettingData(int type, int value) {
        this.type = type;
        this.value = value;
    }

    public int getType() {
        return type;
    }

    public int getValue() {
        return value;
    }

}
