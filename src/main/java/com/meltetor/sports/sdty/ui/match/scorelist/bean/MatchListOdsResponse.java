/*
 * Holds the odds of listed matches keyed by match id, for merging into the rows already shown.
 */
package com.meltetor.sports.sdty.ui.match.scorelist.bean;

import java.io.Serializable;
import java.util.HashMap;
import com.meltetor.sports.baselib.data.match.MatchOdsBean;

/** Odds of the listed matches, by match id. */
public class MatchListOdsResponse implements Serializable {
    public HashMap<Integer, MatchOdsBean> dataList;
    /**
     * Independent of dataList; only setEmpty changes it.
     */
    private boolean empty;

    /**
     * dataList stays null here, so readers must check for null.
     */
    public MatchListOdsResponse() {
    }

    public MatchListOdsResponse(HashMap<Integer, MatchOdsBean> dataList) {
        this.dataList = dataList;
    }

    public HashMap<Integer, MatchOdsBean> getDataList() {
        return dataList;
    }

    public boolean isEmpty() {
        return empty;
    }

    public void setEmpty(boolean empty) {
        this.empty = empty;
    }
}
