/*
 * Serializable record of one bet entry, holding its number, the match, a status string and whether
 * it can be cancelled.
 */
package com.meltetor.sports.baselib.data.live.data.entity;

import java.io.Serializable;
import java.util.List;

public class BtingInfo implements Serializable {
    private String bttingNo;
    private Match match;
    /**
     * Can be set but not read back, since this class declares a setter for it and no getter.
     */
    private String matchStatus;
    private boolean canCancel;

    public String getBttingNo() {
        return bttingNo;
    }

    public Match getMatch() {
        return match;
    }

    public void setMatchStatus(String matchStatus) {
        this.matchStatus = matchStatus;
    }

    public boolean isCanCancel() {
        return canCancel;
    }
}
