package com.meltetor.sports.baselib.api.entity;

import java.io.Serializable;
import java.util.List;

/** One goal-rate row of a match analysis: a statistic with the host's and the guest's value. */
public class GoalInfo implements Serializable {
    private String name;
    private String hostRate;
    private String guestRate;

    public String getName() {
        return name;
    }

    public String getHostRate() {
        return hostRate;
    }

    public String getGuestRate() {
        return guestRate;
    }
}
