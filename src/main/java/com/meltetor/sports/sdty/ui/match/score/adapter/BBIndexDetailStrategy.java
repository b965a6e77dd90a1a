/*
 * Gives basketball's column titles to the shared odds-history columns, and the row cells come
 * unchanged from getRowCells.
 */
package com.meltetor.sports.sdty.ui.match.score.adapter;

import android.content.Context;

/** Basketball: columns of a company's odds history. */
public class BBIndexDetailStrategy extends IndexDetailStrategy {

    public BBIndexDetailStrategy(Context context, String odsType, boolean half, long matchTime) {
        super(context, odsType, half, matchTime);
    }

    @Override
    protected String[] titles() {
        // "Away" heads the third cell, which getRowCells fills from valueForType1.
        return new String[]{"Time", "Score", "Away", "Line", "Home"};
    }
}
