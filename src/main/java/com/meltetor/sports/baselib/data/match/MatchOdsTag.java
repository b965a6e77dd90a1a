/*
 * Mutable holder for one odds tag: an odds type, a value text, two per-side values and a match id,
 * each written through its own setter. The match id can be set but has no getter in this class.
 */
package com.meltetor.sports.baselib.data.match;

import java.io.Serializable;
import java.util.List;

public class MatchOdsTag implements Serializable {
    private int oddType;
    private String value;
    private String valueForType2;
    private String valueForType1;
    /**
     * Kept as a String here, unlike the int match ids in the schedule beans.
     */
    private String matchId;

    public int getOddType() {
        return oddType;
    }

    public void setOddType(int oddType) {
        this.oddType = oddType;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getValueForType2() {
        return valueForType2;
    }

    public void setValueForType2(String valueForType2) {
        this.valueForType2 = valueForType2;
    }

    public String getValueForType1() {
        return valueForType1;
    }

    public void setValueForType1(String valueForType1) {
        this.valueForType1 = valueForType1;
    }

    public void setMatchId(String matchId) {
        this.matchId = matchId;
    }
}
