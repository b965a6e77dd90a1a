package com.meltetor.sports.main.manager;

import java.text.DecimalFormat;

/** Guessing (bet) constants of the live room: the play types of an odds cell and amount formatting. */
public class GsBtManager {
    public static final String PLAY_TYPE_HANDICAP = "让球";
    public static final String PLAY_TYPE_WIN_DRAW = "胜平负";
    public static final String PLAY_TYPE_OVER_UNDER = "大小球";

    /** Amounts show up to two decimals without trailing zeros, for example 50 or 12.5. */
    public static DecimalFormat getAmountFormat() {
        return new DecimalFormat("0.##");
    }
}
