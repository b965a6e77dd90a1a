/*
 * Pairs a selectName with a seasonIdArray value, which is held as a single String rather than an
 * array.
 */
package com.meltetor.sports.baselib.api.data;

import java.io.Serializable;
import java.util.List;

public class MatchLibTeamTabSelect implements Serializable {
    private String selectName;
    private String seasonIdArray;

    public String getSelectName() {
        return selectName;
    }

    public String getSeasonIdArray() {
        return seasonIdArray;
    }
}
