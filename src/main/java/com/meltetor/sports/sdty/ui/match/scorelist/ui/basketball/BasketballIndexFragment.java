/*
 * Builds the basketball home screen's tab pager. createTabFragments and createTabTitles walk the
 * same feature flags in the same order, so the title at position i labels the fragment at position
 * i. The hot tab is always present. onCreate attaches a ScoreAnimationHelper for the hosting
 * activity to the BasketballDataManager singleton and starts the manager, and onDestroy stops it,
 * so the manager runs for as long as this fragment exists.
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

/**
 * 篮球首页Fragment（包含完整、热门、进行中、赛程、赛果、关注子页）
 */
public class BasketballIndexFragment extends BaseIndexFragment {

    public static BasketballIndexFragment newInstance() {
        return new BasketballIndexFragment();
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
    protected List<BaseScoreListFragment> createTabFragments() {
        List<BaseScoreListFragment> fragments = new ArrayList<>();
        // 完整
        boolean isHaveAll = MatchBasketballConfig.isBasketballFlag7();
        if (isHaveAll) {
            // The argument given to each child is its list index, not its tab position. With flag
            // 7 off and flag 10 on, the hot tab sits at position 0 with index 5, and the
            // in-progress tab sits at position 1 with index 1.
            fragments.add(AllBasketballFragment.newInstanceByIndex(0));
        }
        // 热门
        fragments.add(AllBasketballFragment.newInstanceByIndex(5));
        // 进行中
        if (MatchBasketballConfig.isBasketballFlag10()) {
            fragments.add(GoingBasketballFragment.newInstance(1));
        }
        // 赛程
        if (MatchBasketballConfig.isBasketballFlag11()) {
            fragments.add(OtherBasketballFragment.newInstance(2));
        }
        // 赛果
        if (MatchBasketballConfig.isBasketballFlag9()) {
            fragments.add(OtherBasketballFragment.newInstance(3));
        }
        // 关注
        if (MatchBasketballConfig.isBasketballFlag8()) {
            fragments.add(CollectionBasketballFragment.newInstance(4));
        }
        return fragments;
    }

    @Override
    protected List<String> createTabTitles() {
        // Any tab added, removed or reordered here must be changed the same way in
        // createTabFragments, or the titles will label the wrong lists.
        List<String> titles = new ArrayList<>();
        // 完整
        boolean isHaveAll = MatchBasketballConfig.isBasketballFlag7();
        if (isHaveAll) {
            titles.add("完整");
        }
        titles.add("热门");
        // 进行中
        if (MatchBasketballConfig.isBasketballFlag10()) {
            titles.add("进行中");
        }
        // 赛程
        if (MatchBasketballConfig.isBasketballFlag11()) {
            titles.add("赛程");
        }
        // 赛果
        if (MatchBasketballConfig.isBasketballFlag9()) {
            titles.add("赛果");
        }
        // 关注
        if (MatchBasketballConfig.isBasketballFlag8()) {
            titles.add("关注");
        }
        return titles;
    }

    @Override
    protected void initView() {
        super.initView();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getActivity is called after super.onCreate, so the helper is bound to the activity that
        // hosts this fragment.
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
