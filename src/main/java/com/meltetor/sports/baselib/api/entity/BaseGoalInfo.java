package com.meltetor.sports.baselib.api.entity;

import java.io.Serializable;
import java.util.List;

public class BaseGoalInfo implements Serializable {
    private String goalStatRateVOS;

    public String getGoalStatRateVOS() {
        return goalStatRateVOS;
    }
}
