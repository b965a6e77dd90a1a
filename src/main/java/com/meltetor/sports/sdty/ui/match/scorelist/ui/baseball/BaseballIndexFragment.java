/*
 * Builds the baseball score screen's tab set and ties the shared BaseballDataManager to this
 * fragment's lifetime. createTabFragments and createTabTitles check the same five
 * MatchBaseballConfig flags in the same order, so the n-th title always labels the n-th fragment.
 * Each fragment still gets its fixed index 0 to 4 even when earlier tabs are switched off.
 * onCreate starts the data manager and onDestroy stops it.
 */
package com.meltetor.sports.sdty.ui.match.scorelist.ui.baseball;

import android.os.Bundle;

import com.meltetor.sports.baselib.data.MatchEnum;
import com.meltetor.sports.config.match.MatchBaseballConfig;
import com.meltetor.sports.sdty.R;
import com.meltetor.sports.sdty.component.manager.ScoreAnimationHelper;
import com.meltetor.sports.sdty.ui.match.manager.BaseballDataManager;
import com.meltetor.sports.sdty.ui.match.scorelist.ui.BaseIndexFragment;
import com.meltetor.sports.sdty.ui.match.scorelist.ui.BaseScoreListFragment;

import java.util.ArrayList;
import java.util.List;

public class BaseballIndexFragment extends BaseIndexFragment {

    public static BaseballIndexFragment newInstance(){
        return new BaseballIndexFragment();
    }

    /**
     * Each tab keeps its fixed index whatever flags are on. With only flags 8 and 6 set, the list
     * is [GoingBaseballFragment(1), CollectionBaseballFragment(4)]. A new tab must be added here
     * and in createTabTitles, under the same flag and at the same position, or titles and pages
     * fall out of step.
     */
    @Override
    protected List<BaseScoreListFragment> createTabFragments() {
        List<BaseScoreListFragment> fragments = new ArrayList<>();
        if(MatchBaseballConfig.isBaseballFlag5()){
            fragments.add(AllBaseballFragment.newInstance(0));
        }
        if(MatchBaseballConfig.isBaseballFlag8()){
            fragments.add(GoingBaseballFragment.createWithIndex(1));
        }
        if(MatchBaseballConfig.isBaseballFlag9()){
            fragments.add(OtherBaseballFragment.createWithIndex(2));
        }
        if(MatchBaseballConfig.isBaseballFlag7()){
            fragments.add(OtherBaseballFragment.createWithIndex(3));
        }
        if(MatchBaseballConfig.isBaseballFlag6()){
            fragments.add(CollectionBaseballFragment.createWithIndex(4));
        }

        return fragments;
    }

    @Override
    public String getCurrentTitle() {
        // The base title is prefixed with the baseball label. For example, a base title "赛果"
        // becomes BASE_BALL.desc followed by "-赛果".
        String second = super.getCurrentTitle();
        return MatchEnum.BASE_BALL.desc + "-" + second;
    }

    @Override
    protected List<String> createTabTitles() {
        List<String> titles = new ArrayList<>();
        if(MatchBaseballConfig.isBaseballFlag5()){
            titles.add("完整");
        }
        if(MatchBaseballConfig.isBaseballFlag8()){
            titles.add("进行中");
        }
        if(MatchBaseballConfig.isBaseballFlag9()){
            titles.add("赛程");
        }
        if(MatchBaseballConfig.isBaseballFlag7()){
            titles.add("赛果");
        }
        if(MatchBaseballConfig.isBaseballFlag6()){
            titles.add("关注");
        }
        return titles;
    }

    /**
     * Returns 4, the same index passed to CollectionBaseballFragment in createTabFragments.
     */
    @Override
    protected int getSecondTabIndex() {
        return 4;
    }

    /**
     * 3 matches the sport type returned by getSportType in the baseball list fragments.
     */
    @Override
    protected int getMatchType() {
        return 3;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.o33;
    }

    @Override
    protected boolean isHelpVisible() {
        return MatchBaseballConfig.isBaseballFlag11();
    }

    @Override
    protected int getFilterTabIndex() {
        return 4;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The animation helper is built from the host activity and installed on the singleton
        // before start(). onDestroy calls stop() on the same singleton, so the manager runs only
        // while this fragment exists.
        ScoreAnimationHelper animationHelper =new ScoreAnimationHelper(getActivity());
        BaseballDataManager.getInstance().setAnimationHelper(animationHelper);
        BaseballDataManager.getInstance().start();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        BaseballDataManager.getInstance().stop();
    }
}
