package com.meltetor.sports.baselib.api.entity;

import java.io.Serializable;
import java.util.List;

/** The goal statistics of a match analysis: one entry per goal-rate row. */
public class BaseGoalInfo implements Serializable {
    private List<GoalInfo> goalStatRateVOS;

    public List<GoalInfo> getGoalStatRateVOS() {
        return goalStatRateVOS;
    }
}
