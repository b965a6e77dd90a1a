/*
 * Builds a basketball tab pager like BasketballIndexFragment, but with no hot or follow tab and
 * with the filter control hidden. Each tab it creates is asked to apply a league filter. Fragments
 * and titles are gated by the same flags in the same order. onCreate and onDestroy start and stop
 * the BasketballDataManager singleton in the same way as the index fragment.
 */
package com.meltetor.sports.sdty.ui.match.scorelist.ui.basketball;

import android.os.Bundle;

import com.meltetor.sports.config.match.MatchBasketballConfig;
import com.meltetor.sports.sdty.component.manager.ScoreAnimationHelper;
import com.meltetor.sports.sdty.ui.match.manager.BasketballDataManager;
import com.meltetor.sports.sdty.ui.match.scorelist.ui.BaseIndexFragment;
import com.meltetor.sports.sdty.ui.match.scorelist.ui.BaseScoreListFragment;

import java.util.ArrayList;
import java.util.List;

public class BasketballNotHotIndexFragment extends BaseIndexFragment {

    public static BasketballNotHotIndexFragment newInstance() {
        return new BasketballNotHotIndexFragment();
    }

    @Override
    protected int getMatchType() {
        return 2;
    }

    @Override
    protected boolean isHelpVisible() {
        return MatchBasketballConfig.isBasketballFlag16();
    }

    @Override
    public boolean isFilterHidden() {
        // Returning true asks the base index fragment to hide its filter control.
        return true;
    }

    @Override
    protected List<BaseScoreListFragment> createTabFragments() {
        // Each child keeps a fixed index whatever its position. With only flags 7 and 9 on, the
        // pager holds the full list (index 0) and the results list (index 3), titled 完整 and 赛果.
        List<BaseScoreListFragment> fragments = new ArrayList<>();
        // 完整（带联赛筛选）
        if (MatchBasketballConfig.isBasketballFlag7()) {
            fragments.add(AllBasketballFragment.newInstanceWithLeagueFilter(0, true));
        }
        // 进行中（带联赛筛选）
        if (MatchBasketballConfig.isBasketballFlag10()) {
            fragments.add(GoingBasketballFragment.newInstanceFiltered(1, true));
        }
        // 赛程（带联赛筛选）
        if (MatchBasketballConfig.isBasketballFlag11()) {
            fragments.add(OtherBasketballFragment.newInstanceFiltered(2, true));
        }
        // 赛果（带联赛筛选）
        if (MatchBasketballConfig.isBasketballFlag9()) {
            fragments.add(OtherBasketballFragment.newInstanceFiltered(3, true));
        }
        return fragments;
    }

    @Override
    protected List<String> createTabTitles() {
        // Titles must be gated and ordered exactly as in createTabFragments so each title matches
        // its list.
        List<String> titles = new ArrayList<>();
        if (MatchBasketballConfig.isBasketballFlag7()) {
            titles.add("完整");
        }
        if (MatchBasketballConfig.isBasketballFlag10()) {
            titles.add("进行中");
        }
        if (MatchBasketballConfig.isBasketballFlag11()) {
            titles.add("赛程");
        }
        if (MatchBasketballConfig.isBasketballFlag9()) {
            titles.add("赛果");
        }
        return titles;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScoreAnimationHelper scoreAnimationHelper = new ScoreAnimationHelper(getActivity());
        BasketballDataManager.getInstance().setScoreAnimationHelper(scoreAnimationHelper);
        BasketballDataManager.getInstance().start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BasketballDataManager.getInstance().stop();
    }
}
