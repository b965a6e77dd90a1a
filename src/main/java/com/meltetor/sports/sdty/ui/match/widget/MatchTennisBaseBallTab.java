package com.meltetor.sports.sdty.ui.match.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.meltetor.sports.baselib.data.MatchEnum;

/** Tabs of the "other" sports (tennis, baseball, search); reports the tab text and its MatchEnum code. */
public class MatchTennisBaseBallTab extends BaseMatchTab {

    public MatchTennisBaseBallTab(Context context) {
        this(context, null);
    }

    public MatchTennisBaseBallTab(Context context, AttributeSet attrs) {
        super(context, attrs, 5);
    }

    @Override
    protected MatchEnum[] tabs() {
        return new MatchEnum[]{MatchEnum.TENNIS_BALL, MatchEnum.BASE_BALL, MatchEnum.SEARCH};
    }
}
