/*
 * Holds one day's schedule split into four status groups (going, uncoming, unknown and finished),
 * plus the listed match ids and an empty flag. Callers should check hasData before they read the
 * groups.
 */
package com.meltetor.sports.baselib.data.response;

import java.io.Serializable;
import java.util.List;
import java.util.ArrayList;

public class MatchScheduleTodayResponse implements Serializable {
    public MathScheduleTodayResponseItem uncoming;
    public MathScheduleTodayResponseItem unknown;
    public MathScheduleTodayResponseItem finished;
    public ArrayList<Integer> matchIds;
    /**
     * going is private and read through its getter, while the other three groups are public
     * fields.
     */
    private MathScheduleTodayResponseItem going;
    private boolean empty;

    /** Whether the response holds any match: not marked empty and some status group present. */
    public boolean hasData() {
        // The empty flag wins: with empty set, the result is false even when all four groups are
        // present. A group counts as soon as it is non-null, even if its match list is empty.
        return !empty && (going != null || uncoming != null || unknown != null
                || finished != null);
    }


    public MathScheduleTodayResponseItem getUncoming() {
        return uncoming;
    }

    public MathScheduleTodayResponseItem getUnknown() {
        return unknown;
    }

    public MathScheduleTodayResponseItem getFinished() {
        return finished;
    }

    public MathScheduleTodayResponseItem getGoing() {
        return going;
    }

    public void setEmpty(boolean empty) {
        this.empty = empty;
    }
}
