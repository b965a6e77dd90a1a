/*
 * Holds the extended data of listed matches keyed by match id; a caller such as
 * HandlerNetResultHelper merges it into the rows.
 */
package com.meltetor.sports.sdty.ui.match.scorelist.bean;

import java.io.Serializable;
import java.util.HashMap;
import com.meltetor.sports.baselib.entity.MatchExtendsEntity;

/** Extended data (penalties, cards, corners) of the listed matches, by match id. */
public class MatchListExtendsResponse implements Serializable {
    public HashMap<Integer, MatchExtendsEntity> dataList;
    /**
     * Set only through setEmpty; it does not look at dataList.
     */
    private boolean empty;

    /**
     * Leaves dataList null, which the merge treats as nothing to apply.
     */
    public MatchListExtendsResponse() {
    }

    public MatchListExtendsResponse(HashMap<Integer, MatchExtendsEntity> dataList) {
        this.dataList = dataList;
    }

    public HashMap<Integer, MatchExtendsEntity> getDataList() {
        return dataList;
    }

    public boolean isEmpty() {
        return empty;
    }

    public void setEmpty(boolean empty) {
        this.empty = empty;
    }
}
