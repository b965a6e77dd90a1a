/*
 * Serializable record of one lucky package, holding id, amount, nickname and time strings, plus a
 * long duration and a long targetTime.
 */
package com.meltetor.sports.baselib.data.live.data.entity;

import java.io.Serializable;
import java.util.List;

public class LuckyPkg implements Serializable {
    private String luckyPkgId;
    private String amount;
    private String nickname;
    private long duration;
    private String time;
    /**
     * Can only be set, since no getter is declared here, and it holds 0 until setTargetTime is
     * called.
     */
    private long targetTime;

    public String getLuckyPkgId() {
        return luckyPkgId;
    }

    public String getAmount() {
        return amount;
    }

    public String getNickname() {
        return nickname;
    }

    public long getDuration() {
        return duration;
    }

    public String getTime() {
        return time;
    }

    public void setTargetTime(long targetTime) {
        this.targetTime = targetTime;
    }
}
