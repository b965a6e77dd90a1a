/*
 * Holds the static info of listed matches keyed by match id, for merging into the rows shown.
 */
package com.meltetor.sports.sdty.ui.match.scorelist.bean;

import java.io.Serializable;
import java.util.HashMap;
import com.meltetor.sports.baselib.entity.MatchStaticInfoEntity;

/** Static info (teams, league, logos) of the listed matches, by match id. */
public class MatchListStaticInfoResponse implements Serializable {
    public HashMap<Integer, MatchStaticInfoEntity> dataList;
    /**
     * Set by hand through setEmpty; a filled dataList can still report false.
     */
    private boolean empty;

    /**
     * Leaves dataList null, which the merge treats as nothing to apply.
     */
    public MatchListStaticInfoResponse() {
    }

    public MatchListStaticInfoResponse(HashMap<Integer, MatchStaticInfoEntity> dataList) {
        this.dataList = dataList;
    }

    public HashMap<Integer, MatchStaticInfoEntity> getDataList() {
        return dataList;
    }

    public boolean isEmpty() {
        return empty;
    }

    public void setEmpty(boolean empty) {
        this.empty = empty;
    }
}
