/*
 * Groups match rows into three lists, going, uncoming and finish, each readable only through its
 * getter. A list is null when nothing set it.
 */
package com.meltetor.sports.baselib.data;

import java.io.Serializable;
import java.util.List;

public class MatchRes implements Serializable {
    /**
     * The three lists have no setters, so only reflection or code in this class can fill them.
     */
    private List<com.meltetor.sports.baselib.data.MatchItem> going;
    private List<com.meltetor.sports.baselib.data.MatchItem> uncoming;
    private List<com.meltetor.sports.baselib.data.MatchItem> finish;

    public List<com.meltetor.sports.baselib.data.MatchItem> getGoing() {
        return going;
    }

    public List<com.meltetor.sports.baselib.data.MatchItem> getUncoming() {
        return uncoming;
    }

    public List<com.meltetor.sports.baselib.data.MatchItem> getFinish() {
        return finish;
    }
}
