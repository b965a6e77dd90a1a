/*
 * Holds period scores and stats of listed matches keyed by match id. MatchPeriodAndStatsBean has
 * no import, so it comes from this package.
 */
package com.meltetor.sports.sdty.ui.match.scorelist.bean;

import java.io.Serializable;
import java.util.HashMap;


/** Period scores and stats of the listed matches, by match id. */
public class MatchListPeriodAndStatsResponse implements Serializable {
    public HashMap<Integer, MatchPeriodAndStatsBean> dataList;
    /**
     * Only setEmpty changes it; the map is never consulted.
     */
    private boolean empty;

    /**
     * Leaves dataList null.
     */
    public MatchListPeriodAndStatsResponse() {
    }

    public MatchListPeriodAndStatsResponse(HashMap<Integer, MatchPeriodAndStatsBean> dataList) {
        this.dataList = dataList;
    }

    public HashMap<Integer, MatchPeriodAndStatsBean> getDataList() {
        return dataList;
    }

    public boolean isEmpty() {
        return empty;
    }

    public void setEmpty(boolean empty) {
        this.empty = empty;
    }
}
