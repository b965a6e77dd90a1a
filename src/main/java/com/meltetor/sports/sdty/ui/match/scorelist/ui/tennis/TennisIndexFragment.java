/*
 * Sets up the tennis score index screen. createTabFragments and createTabTitles each check the
 * same five MatchTennisballConfig flags in the same order, so a tab's title stays lined up with
 * its fragment whatever mix of flags is on. onCreate gives TennisDataManager a
 * ScoreAnimationHelper and starts it. onDestroy stops it, so the shared manager runs only while
 * this fragment exists.
 */
package com.meltetor.sports.sdty.ui.match.scorelist.ui.tennis;

import android.os.Bundle;

import com.meltetor.sports.baselib.data.MatchEnum;
import com.meltetor.sports.config.match.MatchTennisballConfig;
import com.meltetor.sports.sdty.component.manager.ScoreAnimationHelper;
import com.meltetor.sports.sdty.ui.match.manager.TennisDataManager;
import com.meltetor.sports.sdty.ui.match.scorelist.ui.BaseIndexFragment;
import com.meltetor.sports.sdty.ui.match.scorelist.ui.BaseScoreListFragment;

import java.util.ArrayList;
import java.util.List;

public class TennisIndexFragment extends BaseIndexFragment  {
    @Override
    protected int getMatchType() {
        // The factory and WorldCupIndexFragment also treat sport type 5 as tennis.
        return 5;
    }

    public static TennisIndexFragment newInstance() {
        return new TennisIndexFragment();
    }


    @Override
    protected List<BaseScoreListFragment> createTabFragments() {
        // Each fragment keeps a fixed index no matter which tabs are switched off. If only flags 8
        // and 6 are set, the list holds two fragments with indexes 1 and 4, not 0 and 1.
        List<BaseScoreListFragment> list = new ArrayList<>();

        if (MatchTennisballConfig.isTennisballFlag5()) {
            list.add(AllTennisFragment.newInstanceWithIndex(0));
        }

        if (MatchTennisballConfig.isTennisballFlag8()) {
            list.add(GoingTennisFragment.newInstanceWithIndex(1));
        }

        if (MatchTennisballConfig.isTennisballFlag9()) {
            // The schedule and results tabs use the same class and differ only by the index passed
            // in, 2 or 3.
            list.add(OtherTennisFragment.newInstance(2));
        }

        if (MatchTennisballConfig.isTennisballFlag7()) {
            list.add(OtherTennisFragment.newInstance(3));
        }

        if (MatchTennisballConfig.isTennisballFlag6()) {
            list.add(CollectionTennisFragment.newInstanceWithIndex(4));
        }
        return list;
    }

    @Override
    protected boolean isHelpVisible() {
        // The help entry is shown only when flag 11 is set.
        return MatchTennisballConfig.isTennisballFlag11();
    }

    @Override
    protected int getFilterTabIndex() {
        // 4 is the index given to CollectionTennisFragment.
        return 4;
    }

    @Override
    public String getCurrentTitle() {
        // The sport name is put in front of whatever title the base class builds, joined by "-".
        return MatchEnum.TENNIS_BALL.desc + "-" + super.getCurrentTitle();
    }

    @Override
    protected List<String> createTabTitles() {
        // This must test the flags in the same order as createTabFragments. If a check is added or
        // moved in only one of the two methods, titles land on the wrong fragments.
        ArrayList<String> strings = new ArrayList<>();
        if (MatchTennisballConfig.isTennisballFlag5())
            strings.add("完整");
        if (MatchTennisballConfig.isTennisballFlag8())
            strings.add("进行中");
        if (MatchTennisballConfig.isTennisballFlag9())
            strings.add("赛程");
        if (MatchTennisballConfig.isTennisballFlag7())
            strings.add("赛果");
        if (MatchTennisballConfig.isTennisballFlag6())
            strings.add("关注");
        return strings;
    }

    @Override
    protected int getSecondTabIndex() {
        return 4;
    }

    @Override
    protected int getLayoutId() {
        return com.meltetor.sports.sdty.R.layout.fragment_score_index;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScoreAnimationHelper scoreAnimationHelper = new ScoreAnimationHelper(getActivity());
        // The helper is set before start, so the manager already has it when its first updates
        // arrive.
        TennisDataManager.getInstance().setScoreHelper(scoreAnimationHelper);
        TennisDataManager.getInstance().start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This pairs with start in onCreate. Without it the singleton would keep running after the
        // screen is gone.
        TennisDataManager.getInstance().stop();
    }
}
