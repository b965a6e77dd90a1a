package com.meltetor.sports.baselib.data.match;

import java.io.Serializable;
import java.util.List;

public class MatchOdsBean implements Serializable {
    public String _121;
    public String _1;
    public String _128;
    public String _2;
    public String _122;
    public String _3;
    public String _9;
    public String _130;
    public Integer matchId;

    public String get_121() {
        return _121;
    }

    public String get_1() {
        return _1;
    }

    public String get_128() {
        return _128;
    }

    public String get_2() {
        return _2;
    }

    public String get_122() {
        return _122;
    }

    public String get_3() {
        return _3;
    }
}
