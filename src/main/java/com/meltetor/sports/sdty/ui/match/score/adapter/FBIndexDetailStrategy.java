/*
 * Gives football's column titles; the row cells come from the shared getRowCells.
 */
package com.meltetor.sports.sdty.ui.match.score.adapter;

import android.content.Context;

/** Football: columns of a company's odds history. */
public class FBIndexDetailStrategy extends IndexDetailStrategy {

    public FBIndexDetailStrategy(Context context, String odsType, boolean half, long matchTime) {
        super(context, odsType, half, matchTime);
    }

    @Override
    protected String[] titles() {
        // Here "Home" heads the valueForType1 cell, the reverse of basketball's order.
        return new String[]{"Time", "Score", "Home", "Line", "Away"};
    }
}
