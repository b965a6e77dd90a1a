/*
 * Holds three lists of MatchItem, one per group, each stored and returned by reference. A group
 * the answer left out stays null rather than empty, so a reader has to check going, uncoming and
 * finish separately before iterating.
 */
package com.meltetor.sports.sdty3.model;

import com.meltetor.sports.baselib.data.MatchItem;
import java.util.List;

/** E-sports match list answer, grouped into going, upcoming and finished matches. */
public class MatchRes {
    private List<MatchItem> going;
    private List<MatchItem> uncoming;
    private List<MatchItem> finish;

    public List<MatchItem> getGoing() {
        return going;
    }

    public void setGoing(List<MatchItem> going) {
        this.going = going;
    }

    public List<MatchItem> getUncoming() {
        return uncoming;
    }

    public void setUncoming(List<MatchItem> uncoming) {
        this.uncoming = uncoming;
    }

    public List<MatchItem> getFinish() {
        return finish;
    }

    public void setFinish(List<MatchItem> finish) {
        this.finish = finish;
    }
}
