/*
 * Carries a change notice for one match: an int matchId, a sportType, the changed
 * MatchScheduleListItemBean and a status flag. These stay 0, null or false unless filled from
 * outside.
 */
package com.meltetor.sports.baselib.api.data;

import java.io.Serializable;
import java.util.List;
import com.meltetor.sports.baselib.data.match.MatchScheduleListItemBean;

public class NotifyItemChangedEvent implements Serializable {
    private int matchId;
    private int sportType;
    private MatchScheduleListItemBean matchListItemBean;
    private boolean status;

    public int getMatchId() {
        return matchId;
    }

    public int getSportType() {
        return sportType;
    }

    public MatchScheduleListItemBean getMatchListItemBean() {
        return matchListItemBean;
    }

    public boolean isStatus() {
        return status;
    }
}
