/*
 * Holds the events of listed matches keyed by match id, together with an empty flag that is set by
 * hand.
 */
package com.meltetor.sports.sdty.ui.match.scorelist.bean;

import java.io.Serializable;
import java.util.HashMap;
import com.meltetor.sports.baselib.data.match.MatchEventBean;

/** Events of the listed matches, by match id. */
public class MatchEventListResponse implements Serializable {
    public HashMap<Integer, MatchEventBean> dataList;
    /**
     * Stays false until setEmpty is called and is never derived from dataList, so a null or empty
     * map can still report false.
     */
    private boolean empty;

    /**
     * Leaves dataList null.
     */
    public MatchEventListResponse() {
    }

    public MatchEventListResponse(HashMap<Integer, MatchEventBean> dataList) {
        this.dataList = dataList;
    }

    public HashMap<Integer, MatchEventBean> getDataList() {
        return dataList;
    }

    public boolean isEmpty() {
        return empty;
    }

    public void setEmpty(boolean empty) {
        this.empty = empty;
    }
}
