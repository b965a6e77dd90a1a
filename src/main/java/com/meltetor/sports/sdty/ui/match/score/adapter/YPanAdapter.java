package com.meltetor.sports.sdty.ui.match.score.adapter;

import android.content.Context;

/** Handicap odds (home, line, away) of each company. */
public class YPanAdapter extends EuropeanIndexAdpater {

    private final int handicapType;

    public YPanAdapter(Context context, int type, int handicapType) {
        super(context, type);
        this.handicapType = handicapType;
    }

    @Override
    protected String[] titles() {
        return new String[]{"Company", "Home", "Line", "Away"};
    }

    /** Red when the value rose, green when it fell, grey otherwise (or when not a number). */
    public static int getColor(String ov, String kov) {
        return ZhShLeftAdapter.getColor(ov, kov);
    }

    /** As getColor, for handicap lines such as "0.5/1". */
    public static int getRateColor(String ov, String kov) {
        return ZhShLeftAdapter.getRateColor(ov, kov);
    }
}
