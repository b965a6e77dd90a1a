/*
 * Holds one match's odds markets, one MatchOdsItemBean per market field, together with the match
 * id; each market stays null until it is filled.
 */
package com.meltetor.sports.baselib.data.match;

import java.io.Serializable;
import java.util.List;

public class MatchOdsBean implements Serializable {
    public MatchOdsItemBean _121;
    public MatchOdsItemBean _1;
    public MatchOdsItemBean _128;
    public MatchOdsItemBean _2;
    public MatchOdsItemBean _122;
    public MatchOdsItemBean _3;
    public MatchOdsItemBean _9;
    public MatchOdsItemBean _130;
    /**
     * A boxed Integer, so it is null rather than 0 until set, and unboxing it while null throws.
     */
    public Integer matchId;

    public MatchOdsItemBean get_121() {
        return _121;
    }

    public MatchOdsItemBean get_1() {
        return _1;
    }

    public MatchOdsItemBean get_128() {
        return _128;
    }

    public MatchOdsItemBean get_2() {
        return _2;
    }

    public MatchOdsItemBean get_122() {
        return _122;
    }

    public MatchOdsItemBean get_3() {
        return _3;
    }
}
