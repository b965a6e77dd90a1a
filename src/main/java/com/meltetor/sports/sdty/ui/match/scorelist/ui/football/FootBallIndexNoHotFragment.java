/*
 * A football index screen whose tabs are switched on by four config flags, with the filter hidden.
 * createTabFragments and createTabTitles test the same flags in the same order, so the nth title
 * lines up with the nth page. Every page is built with the league-filter flag set to true.
 */
package com.meltetor.sports.sdty.ui.match.scorelist.ui.football;

import com.meltetor.sports.config.match.MatchFootballConfig;
import com.meltetor.sports.sdty.ui.match.scorelist.ui.BaseScoreListFragment;

import java.util.ArrayList;
import java.util.List;

public class FootBallIndexNoHotFragment extends FootballIndexFragment {

    public static FootBallIndexNoHotFragment newInstance3() {
        return new FootBallIndexNoHotFragment();
    }

    @Override
    protected List<BaseScoreListFragment> createTabFragments() {
        // Tab indexes stay fixed at 0 to 3 even when earlier tabs are skipped; with only flags 13
        // and 12 on, the pages get indexes 1 and 3.
        List<BaseScoreListFragment> fragments = new ArrayList<>();
        if (MatchFootballConfig.isFootballFlag10()) {
            fragments.add(AllFootballFragment.newInstanceWithLeagueFilter(0, true));
        }
        if (MatchFootballConfig.isFootballFlag13()) {
            fragments.add(GoingFootballFragment.newInstance(1, true));
        }
        if (MatchFootballConfig.isFootballFlag14()) {
            fragments.add(OtherFootballFragment.newInstanceWithLeagueFilter(2, true));
        }
        if (MatchFootballConfig.isFootballFlag12()) {
            fragments.add(OtherFootballFragment.newInstanceWithLeagueFilter(3, true));
        }
        return fragments;
    }

    @Override
    protected List<String> createTabTitles() {
        ArrayList<String> titles = new ArrayList<>();
        if (MatchFootballConfig.isFootballFlag10()) {
            titles.add("完整");
        }
        if (MatchFootballConfig.isFootballFlag13()) {
            titles.add("进行中");
        }
        if (MatchFootballConfig.isFootballFlag14()) {
            titles.add("赛程");
        }
        if (MatchFootballConfig.isFootballFlag12()) {
            titles.add("赛果");
        }
        return titles;
    }

    @Override
    public boolean isFilterHidden() {
        // Always true, so this screen never shows the filter.
        return true;
    }
}
