/*
 * Supplies the football or basketball tab set to BaseMatchTab, which builds, colours and selects
 * the tabs; sportType 2 picks the basketball set and any other value the football set.
 */
package com.meltetor.sports.sdty.ui.match.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.meltetor.sports.baselib.data.MatchEnum;

/** Football or basketball list tabs (all, hot, search); reports the tab text and position. */
public class MatchBasketFootBallTab extends BaseMatchTab {

    public MatchBasketFootBallTab(Context context) {
        this(context, null);
    }

    public MatchBasketFootBallTab(Context context, AttributeSet attrs) {
        // Starts with sportType 1, so the football tabs are built until setSportType(2) rebuilds
        // them.
        super(context, attrs, 1);
    }

    @Override
    protected MatchEnum[] tabs() {
        return sportType == 2
                ? new MatchEnum[]{MatchEnum.ALL_BASKETBALL, MatchEnum.HOT_BASKETBALL, MatchEnum.SEARCH}
                : new MatchEnum[]{MatchEnum.ALL_FOOTBALL, MatchEnum.HOT_FOOTBALL, MatchEnum.SEARCH};
    }

    @Override
    protected int valueOf(int position, MatchEnum tab) {
        // Positions 0, 1 and 2 are all, hot and search in both sports, so the same tab reports the
        // same value in either sport.
        return position;
    }
}
