/*
 * Holds one odds market of a match: the current and opening lines and per-side odds as text,
 * copies of both lines in the two public Slash fields, four more odds strings, two numeric lines,
 * a prediction value and an update time. The long constructor fills every field except active and
 * typeId. The no-argument constructor leaves every field null or zero.
 */
package com.meltetor.sports.baselib.data.match;

import java.io.Serializable;
import java.util.List;

public class MatchOdsItemBean implements Serializable {
    private String active;
    private String ovalue;
    private String valueForType2;
    private String valueForType1;
    private String ovalue0;
    private String value0ForType2;
    private String value0ForType1;
    /**
     * The constructor never sets typeId, so it stays 0 until it is assigned through this public
     * field.
     */
    public int typeId;
    public String ovalueSlash;
    public String ovalue0Slash;
    private String oddsA;
    private String oddsB;
    private String oddsC;
    private String oddsD;
    private float goalLine;
    private float goalHostLine;
    private int pred;
    private String ts;

    public MatchOdsItemBean() {
    }

    /**
     * One market from the odds stream. A values are the current (live) line and odds, B values the
     * opening ones: the line is ovalue/ovalue0, host and guest odds valueForType1/2 and
     * value0ForType1/2; the numeric lines, the European odds A-D, the prediction and the update
     * time are kept as they come.
     */
    public MatchOdsItemBean(String goalLineA, String goalLineB, String oddsC, String oddsA, String goalLineHostA,
                            String oddsB, float goalHostLine, int pred, float goalLine, String goalLineGuestB,
                            String oddsD, String goalLineGuestA, String goalLineHostB, String ts) {
        // Each line string is stored twice, in a private field and in its public Slash copy, so
        // both start equal; only the Slash copy can change later, because the private field has no
        // setter.
        this.ovalue = goalLineA;
        this.ovalueSlash = goalLineA;
        this.ovalue0 = goalLineB;
        this.ovalue0Slash = goalLineB;
        // Arguments arrive in a different order from the fields, for example goalLineHostA is the
        // fifth argument and goalLineGuestA the twelfth, so call sites must match the parameters
        // strictly by position.
        this.valueForType1 = goalLineHostA;
        this.valueForType2 = goalLineGuestA;
        this.value0ForType1 = goalLineHostB;
        this.value0ForType2 = goalLineGuestB;
        this.oddsA = oddsA;
        this.oddsB = oddsB;
        this.oddsC = oddsC;
        this.oddsD = oddsD;
        // The numeric lines are taken as floats separately from the text lines, and nothing checks
        // that the two agree.
        this.goalLine = goalLine;
        this.goalHostLine = goalHostLine;
        this.pred = pred;
        this.ts = ts;
    }

    public String getOddsA() {
        return oddsA;
    }

    public String getOddsB() {
        return oddsB;
    }

    public String getOddsC() {
        return oddsC;
    }

    public String getOddsD() {
        return oddsD;
    }

    public float getGoalLine() {
        return goalLine;
    }

    public float getGoalHostLine() {
        return goalHostLine;
    }

    public int getPred() {
        return pred;
    }

    public String getTs() {
        return ts;
    }


    /**
     * The constructor never sets active and it has no setter, so it is null unless it is filled
     * from outside.
     */
    public String getActive() {
        return active;
    }

    public String getOvalue() {
        return ovalue;
    }

    public String getValueForType2() {
        return valueForType2;
    }

    public String getValueForType1() {
        return valueForType1;
    }

    public String getOvalue0() {
        return ovalue0;
    }

    public String getValue0ForType2() {
        return value0ForType2;
    }

    public String getValue0ForType1() {
        return value0ForType1;
    }
}
