/*
 * Sets up the football index page. It builds its list tabs from the MatchFootballConfig flags: one
 * page and one title for each enabled flag, plus one page that is always present. It also ties the
 * page's lifetime to the shared football data feed. onCreate creates a score animation helper for
 * this activity, hands it to ScoreManager and FootballDataManager, then starts the manager;
 * onDestroy stops the manager and withdraws the helper. The two tab builders must stay in step,
 * since fragment i is shown under title i.
 */
package com.meltetor.sports.sdty.ui.match.scorelist.ui.football;

import android.os.Bundle;

import com.meltetor.sports.config.match.MatchFootballConfig;
import com.meltetor.sports.sdty.ScoreManager;
import com.meltetor.sports.sdty.ui.match.manager.FootballDataManager;
import com.meltetor.sports.sdty.ui.match.scorelist.ui.BaseIndexFragment;
import com.meltetor.sports.sdty.ui.match.scorelist.ui.BaseScoreListFragment;
import com.meltetor.sports.sdty.ui.match.scorelist.ui.anima.ScoreAnimationHelperFoot;

import java.util.ArrayList;
import java.util.List;

public class FootballIndexFragment extends BaseIndexFragment {

    /**
     * Made in onCreate and compared by identity in onDestroy, so only this instance's own
     * registration is undone.
     */
    private ScoreAnimationHelperFoot animationHelper;

    public static FootballIndexFragment newInstance() {
        return new FootballIndexFragment();
    }

    @Override
    protected int getMatchType() {
        return 1;
    }

    @Override
    protected List<BaseScoreListFragment> createTabFragments() {
        // Each flag test here has a matching test in createTabTitles, in the same order. With only
        // flags 10 and 13 on, the list is All(0), All(5), Going(1), and the titles list has three
        // entries in that same order. The first int is the tab index handed to each child.
        List<BaseScoreListFragment> fragments = new ArrayList<>();
        if (MatchFootballConfig.isFootballFlag10()) {
            fragments.add(AllFootballFragment.newInstanceWithLeagueFilter(0, false));
        }
        fragments.add(AllFootballFragment.newInstanceWithLeagueFilter(5, false));
        if (MatchFootballConfig.isFootballFlag13()) {
            fragments.add(GoingFootballFragment.newInstance(1, false));
        }
        if (MatchFootballConfig.isFootballFlag14()) {
            fragments.add(OtherFootballFragment.newInstance(2, false));
        }
        if (MatchFootballConfig.isFootballFlag12()) {
            fragments.add(OtherFootballFragment.newInstance(3, false));
        }
        if (MatchFootballConfig.isFootballFlag11()) {
            fragments.add(CollectionFootballFragment.newInstanceWithLeagueFilter(4, false));
        }
        return fragments;
    }

    @Override
    protected List<String> createTabTitles() {
        List<String> titles = new ArrayList<>();
        if (MatchFootballConfig.isFootballFlag10()) {
            titles.add("\u5b8c\u6574");
        }
        titles.add("\u70ed\u95e8");
        if (MatchFootballConfig.isFootballFlag13()) {
            titles.add("\u8fdb\u884c\u4e2d");
        }
        if (MatchFootballConfig.isFootballFlag14()) {
            titles.add("\u8d5b\u7a0b");
        }
        if (MatchFootballConfig.isFootballFlag12()) {
            titles.add("\u8d5b\u679c");
        }
        if (MatchFootballConfig.isFootballFlag11()) {
            titles.add("\u5173\u6ce8");
        }
        return titles;
    }

    @Override
    protected boolean isHelpVisible() {
        return MatchFootballConfig.isFootballFlag24();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        animationHelper = new ScoreAnimationHelperFoot(getActivity());
        // Registration comes before start(), so the helper is in place once the manager is
        // running.
        ScoreManager.addAnimationHelper(animationHelper);
        FootballDataManager.getInstance().registerAnimationHelper(animationHelper);
        FootballDataManager.getInstance().start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        FootballDataManager.getInstance().stop();
        // The helper holds this page's activity, so both managers let go of it, unless a newer
        // page's helper has replaced it there.
        if (FootballDataManager.getInstance().getAnimationHelper() == animationHelper) {
            FootballDataManager.getInstance().registerAnimationHelper(null);
        }
        if (ScoreManager.getHelper() == animationHelper) {
            ScoreManager.setHelper(null);
        }
    }
}
