/*
 * Gives the tennis and baseball column titles; rows use the shared getRowCells.
 */
package com.meltetor.sports.sdty.ui.match.score.adapter;

import android.content.Context;

/** Tennis and baseball: columns of a company's odds history. */
public class TBIndexDetailStrategy extends IndexDetailStrategy {

    public TBIndexDetailStrategy(Context context, String odsType, boolean half, long matchTime) {
        super(context, odsType, half, matchTime);
    }

    @Override
    protected String[] titles() {
        // "Player 1" heads the valueForType1 cell and "Player 2" the valueForType2 cell.
        return new String[]{"Time", "Score", "Player 1", "Line", "Player 2"};
    }
}
