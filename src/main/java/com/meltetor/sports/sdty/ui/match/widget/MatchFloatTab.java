/*
 * Supplies the standings filter tabs to BaseMatchTab, which draws them and passes each tab's
 * MatchEnum code to the listener.
 */
package com.meltetor.sports.sdty.ui.match.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.meltetor.sports.baselib.data.MatchEnum;

/** Standings filter tabs (all, home, away, halves); reports the tab text and its MatchEnum code. */
public class MatchFloatTab extends BaseMatchTab {

    public MatchFloatTab(Context context) {
        this(context, null);
    }

    public MatchFloatTab(Context context, AttributeSet attrs) {
        // Starts with sportType 1, so the five football filters show until setSportType(2)
        // rebuilds with three.
        super(context, attrs, 1);
    }

    @Override
    protected MatchEnum[] tabs() {
        // On a rebuild BaseMatchTab clamps the selection to the last tab, so a selected 2nd half
        // (position 4) becomes Away (position 2) after switching to basketball.
        return sportType == 2
                ? new MatchEnum[]{MatchEnum.MATCH_BASKETBALL_ALL, MatchEnum.MATCH_BASKETBALL_HOST, MatchEnum.MATCH_BASKETBALL_AWAY}
                : new MatchEnum[]{MatchEnum.MATCH_FOOTBALL_ALL, MatchEnum.MATCH_FOOTBALL_HOST, MatchEnum.MATCH_FOOTBALL_AWAY,
                MatchEnum.MATCH_FOOTBALL_HALF_UP, MatchEnum.MATCH_FOOTBALL_HALF_DOWN};
    }
}
